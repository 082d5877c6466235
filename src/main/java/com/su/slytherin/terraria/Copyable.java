package com.su.slytherin.terraria;

/** Copyable objects support copying their data to a new object. **/
public interface Copyable<T> {
	
	/** Returns a deep copy of the object. *This must be implemented.* **/
	public T copy();
	
}
