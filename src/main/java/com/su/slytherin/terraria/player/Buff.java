package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.Copyable;

/**
 * A representation of a player's buff. The time remaining is mutable.
 */
public final class Buff implements Copyable<Buff> { 
	private final int type; // the buff type 
	private int time; // how much time remains for this buff
	
	
	/**
	 * Takes the values as given; neither type nor time is range-checked.
	 */
	private Buff(int type, int time) {
		this.type = type;
		this.time = time;
	}
	
	/**
	 * Creates a new {@link Buff} with the specified type and time remaining
	 * 
	 * @param type The buff type
	 * @param time The time remaining for the buff
	 * 
	 * @return A new buff
	 */
	public static Buff of(int type, int time) {
		return new Buff(type, time);
	}
	
	/**
	 * Returns how much time remains for this {@link Buff}
	 * 
	 * @return The time remaining
	 */
	public int getTime() {
		return time;
	}
	
	/**
	 * Sets the time remaining for this {@link Buff}. This method does <b>not</b>
	 * copy the {@code Buff} when it mutates, so a new instance won't be returned
	 * 
	 * @param time The new time remaining so set
	 * 
	 * @return This buff instance
	 */
	public Buff setTime(int time) {
		this.time = time;
		return this;
	}
	
	/**
	 * Returns the buff type
	 * 
	 * @return The type
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * Returns a separate instance, so setTime on the copy never reaches this buff. The assert only
	 * runs when assertions are enabled.
	 */
	@Override
	public Buff copy() {
		Buff copy = Buff.of(type, time);
			 assert copy.equals(this) : "Buff copy failed";
		return copy;
	}
	
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		    
		if (this == object)
			result = true;
		else if (object == null || getClass() != object.getClass())
			result = false;
		else {
			Buff buff = (Buff) object;
			    // Equal only when both type and time match, so a buff stops equaling its earlier
			    // copy once setTime changes it.
			    result = (time == buff.time && type == buff.type); 
		}
		
		return result;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// Uses the same fields as equals, so setTime changes the hash. Example: type 3, time 10
		// gives (31 + 3) * 31 + 10 = 1064.
		return (prime + type) * prime + time;
	}
	
	@Override
	public String toString() {	
		return new StringBuilder("Buff [type=")
				   .append(type)
				   .append(", time=").append(time)
				   .append("]")
					   .toString();
	}
}
