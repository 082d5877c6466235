package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.ArrayIterator;
import com.su.slytherin.terraria.Copyable;
import com.su.slytherin.terraria.Razdor;

import java.util.Arrays;
import java.util.Iterator;

/**
 * A representation of a player's buffs. 
 */
public final class BuffList implements Iterable<Buff>, Copyable<BuffList>, Sizeable {	
	private final Buff[] _buffs;
	private final int _size;
	
	
	/**
	 * Every slot starts as a Buff of type 0 and time 0, never null, so copy, equals and toString
	 * can call methods on each slot.
	 */
	private BuffList(int size) {
		_size = size;
		_buffs = new Buff[size];
		for (int i = 0; i < size; i++)
			_buffs[i] = Buff.of(0, 0);
	}
	
	/**
	 * Adopts the array without copying it, so only copy passes in a freshly built array.
	 */
	private BuffList(Buff[] buffs) {
		_buffs = buffs;
		_size = buffs.length;
	}
	
	/**
	 * Returns a copy of the specified player's {@code Buff}
	 * 
	 * @param index The buff to retrieve
	 * 
	 * @return A copy of the specified player buff
	 * 
	 * @see #setBuff(int, Buff)
	 */
	public Buff getBuff(int index) {
		// Returns a copy, so changing its time leaves the list alone; setBuff writes a change
		// back. An out-of-range index throws ArrayIndexOutOfBoundsException from the array access.
		return _buffs[index].copy();
	}
	
	/**
	 * Sets the specified buff
	 * 
	 * @param index The buff to set
	 * @param buff The {@code Buff} to set
	 * 
	 * @return This {@code BuffList} with the specified Buff as a copy
	 * 
	 * @see #getBuff(int)
	 */
	public BuffList setBuff(int index, Buff buff) {
		// Stores a copy, so later setTime calls on the argument don't reach the list.
		_buffs[index] = Razdor.requireReal(buff).copy();
		return this;
	}
	
	/**
	 * Creates an empty BuffList with {@code BUFF_SIZE} buffs.
	 * 
	 * @return A new and empty {@code BuffList} 
	 */
	public static BuffList create() {	
		return new BuffList(Konst.BUFF_SIZE);
	}
	
	@Override
	public int size() { 
		return _size;
	}
	
	@Override
	public BuffList copy() {	
		Buff[] arr = new Buff[_size];
		for (int i = 0; i < _size; i++) {
			arr[i] = _buffs[i].copy();
			 assert arr[i] != _buffs[i] : "BuffList copy not copying";
		}
		
		BuffList copy = new BuffList(arr);
		     assert copy.equals(this) : "BuffList copy failed";
		return copy;
	}
	
	@Override
	public Iterator<Buff> iterator() {
		// Iterates over a deep copy, so changes to the buffs it yields never reach this list.
		return new ArrayIterator<>(copy()._buffs);
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		
		result = prime * result + Arrays.hashCode(_buffs);
		// _size always equals the array length, since both constructors set it from the same
		// value.
		return result * prime + _size;
	}
	
	@Override
	public boolean equals(Object obj) {	
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		BuffList her = (BuffList) obj;		
		if (_size != her._size || !Arrays.equals(_buffs, her._buffs))
			return false;
		
		return true;
	}
	
	@Override
	public String toString() {		
		return new StringBuilder("BuffList [size=")
				   .append(_size)
				   .append(", buffs=")
				   .append(Arrays.toString(_buffs))
				   .append("]")
							.toString();			   
	}

}
