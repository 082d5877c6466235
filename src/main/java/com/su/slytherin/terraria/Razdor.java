package com.su.slytherin.terraria;

import com.su.slytherin.terraria.player.Sizeable;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** This contains a collection of useful methods. **/
public final class Razdor {
	
	/** This class cannot be instantiated. **/
	private Razdor() {}
	
	/** Creates a deep copy of an object using the {@code Copyable} interface.
	 *  
	 *  @param  object   the object to copy
	 *  @return          a copy of the given object
	 **/
	public static <T extends Copyable<T>> T copy(final T object) {
		final T copy = object.copy();
		
		// Assertions run only with -ea. Copyable types then need an equals that compares content,
		// or this fails.
		assert copy != object && copy.equals(object) : "Copyable copy failed";
		
		return copy;
	}
	
	/** Creates a deep copy of a list using the {@code Copyable} interface.
	 *  
	 *  @param list the list to copy
	 *  @return     an arraylist of the list's copy
	 **/
	public static <T extends Copyable<T>> ArrayList<T> copyList(final List<T> list) {
		final int size = list.size();
		final ArrayList<T> copy = new ArrayList<>(size);
		
		for(int i = 0; i < size; i++) {
			copy.add(list.get(i).copy());
			// Each element's copy must be a new object, not the same reference.
			assert copy.get(i) != list.get(i) : "List copy not copying";
		}
		assert copy.equals(list) : "List copy failed";
		
		return copy;
	}
	
	/** Creates a deep copy of a list using the {@code Copyable} interface in an existing arraylist, replacing the contents.
	 *  @param src the list to copy
	 *  @param dest the arraylist to store the copies in
	 **/
	public static <T extends Copyable<T>> void copyList(final List<T> src, final ArrayList<T> dest) {
		final int size = src.size();
		// dest is cleared before src is read, so src and dest must be different lists.
		dest.clear();
		dest.ensureCapacity(size);
		for(int i = 0; i < size; i++) {
			dest.add(src.get(i).copy());
			assert dest.get(i) != src.get(i) : "List copy not copying";
		}
		assert dest.equals(src) : "List copy failed";
		// This drops spare capacity left from earlier contents.
		dest.trimToSize();
	}
	
	/** An assertion with special error messages without the annoying if expression.
	 * 
	 * @param object the object that must not be null
	 * @param <T>    the type of the object
	 * @return the object that  must not be null
	 **/
	public static <T> T requireReal(final T object) {
		if(object == null) throw new NullPointerException();
		else return object;
	}
	
	/** An assertion with special error messages without the annoying if expression.
	 * 
	 * @param object the object that must not be null
	 * @param message the error message
	 * @param <T>    the type of the object
	 * @return the object that  must not be null
	 **/
	public static <T> T requireReal(final T object, final String message) {
		if(object == null) throw new NullPointerException(message);
		else return object;
	}
	
	/** An assertion with special error messages without the annoying if expression.
	 * 
	 * @param inv the inventory
	 * @param size the size the inventory should be
	 * @param <T> the type of the object
	 * @return the object
	 **/
	public static <T extends Sizeable> T requireSize(final T inv, final int size) {
		// The size must match exactly; any other size throws.
		final int current = inv.size();
		if(current != size) throw new IllegalArgumentException(new StringBuilder("Inventory size must be ")
		                                                       .append(size).append(", was ").append(current).toString());
		else return inv;
	}

	/** Closes a list of closeables, ignoring the exceptions.
	 *
	 * @param closeables the closeables to close
	 **/
	public static void close(final Closeable... closeables) {
		// Null entries are skipped and IOExceptions are swallowed. A runtime exception escapes and
		// stops the remaining closes.
		for(final Closeable closeable : closeables) if(closeable != null) try{closeable.close();} 
		                                                                   catch(final IOException ign) {}
	}
		
}
