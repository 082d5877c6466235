package com.su.slytherin.terraria;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** 
 * An array iterator.
 * 
 * @param <T> the array type of the array
 **/
public final class ArrayIterator<T> implements Iterator<T> {
	
	/**
	 * The array is held, not copied, so later changes to its elements show through. The length is
	 * fixed when the iterator is created.
	 */
	private final T[] arr;
	
	private final int length;
	// current position in the array. arr[position] will be counted by the next call to next()
	private int position;

	/** 
	 * Creates an iterator on the given array.
	 * 
	 * @param arr the array
	 **/
	public ArrayIterator(final T[] arr) {
		// A null array fails here with a NullPointerException carrying this message.
		Razdor.requireReal(arr, "Array can't be null!");
		this.length = arr.length;
		this.arr = arr;
	}
	

	public static <T> ArrayIterator<T> wrap(final T[] a) {
		return new ArrayIterator<>(a);
	}
	
	@Override
	public boolean hasNext() {
		if(this.position < this.length) return true;
		else return false;
	}

	@Override
	public T next() {
		// Post-increment returns the current element and then advances, so position starts at 0
		// and ends at length.
		if(this.position < this.length) return this.arr[this.position++];
		else throw new NoSuchElementException(new StringBuilder("Position: ").append(this.position)
		                                      .append(", Length: ").append(this.length).toString());
	}

	@Override
	public void remove() {
		// We do not support this operation.
		throw new UnsupportedOperationException("Can't remove elements.");
	}

}
