package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.ArrayIterator;
import com.su.slytherin.terraria.Razdor;

import java.util.Arrays;
import java.util.Iterator;

/**
 * A mutable representation of equipment. This type is largely used by
 * the player to represent the kinds of equipment collections.
 */
public final class Equipment implements ItemInv { 
	private final Item[] _items; // items comprising this equipment
	private final int _size; // the size of this equipment
	
	
	/**
	 * Every slot starts as Item.EMPTY, never null, so equals and toString can call methods on each
	 * slot.
	 */
	private Equipment(int size) {
		_size = size;
		_items = new Item[_size];
		Arrays.fill(_items, Item.EMPTY);
	}
	
	/**
	 * Adopts the array without copying it; only copy passes in a new array.
	 */
	private Equipment(Item[] copy) {
		_size = copy.length;
		_items = copy;
	}
	

	@Override
	public Item getItem(int position) {
		checkBounds(position);
		return _items[position];
	}
	
	@Override
	public Equipment setItem(int position, Item item) {
		checkBounds(position);
		// Stored as is, without a copy; Item has only final fields, so sharing it can't leak
		// changes.
		_items[position] = Razdor.requireReal(item);
		return this;
	}
	
	@Override
	public Equipment setItem(int position, String itemName) {
		// The name is resolved to an Item with prefix 0.
		return setItem(position, Item.of(itemName, 0));
	}
	
	/**
	 * Creates an empty equipment bank of the specified size
	 * 
	 * @param size The size of equipment to create
	 * 
	 * @return A new equipment
	 */
	public static ItemInv create(int size) {
		return new Equipment(size);
	}
	
	/**
	 * Creates an {@link Equipment} with the {@link Konst#ARMOR_SIZE armor size}.
	 * 
	 * @return Empty armor
	 */
	public static ItemInv createArmor() {
		return create(Konst.ARMOR_SIZE);
	}
	
	/**
	 * Creates an {@link Equipment} with the {@link Konst#ACCESS_SIZE accessories size}.
	 * 
	 * @return Empty accessories
	 */
	public static ItemInv createAccessories() {
		return create(Konst.ACCESS_SIZE);
	}
	
	/**
	 * Creates an {@link Equipment} with the {@link Konst#SOCIAL_SIZE social size}.
	 * 
	 * @return Empty social equipment
	 */
	public static ItemInv createSocial() {
		return create(Konst.SOCIAL_SIZE);
	}
	
	/**
	 * Runs before every array access, so a bad index reports the equipment size rather than
	 * failing in the array.
	 */
	private void checkBounds(int index) {
		if (index < 0 || index >= _size)
			throw new IndexOutOfBoundsException(new StringBuilder("Equipment index is out of bounds: ").append(index)
						 					   .append(" must be less than size: ").append(_size).toString());
	}
	
	@Override
	public Equipment clear() {
		Arrays.fill(_items, Item.EMPTY);
		return this;
	}
	
	@Override
	public Equipment copy() { 
		// A shallow copy of the array is enough, since the shared Item instances have only final
		// fields.
		Equipment copy = new Equipment(Arrays.copyOf(_items, _size));
		   		  assert copy.equals(this) : "Equipment copy failed";
		return copy;
	}
	
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		
		if (object == this)
			result = true;
		else if (object == null || !(object instanceof ItemInv)) 
			result = false;
		else if (getClass() == object.getClass()) {
			Equipment equipment = (Equipment) object;
				result = (_size == equipment._size && Arrays.equals(_items, equipment._items));
		} else {
			ItemInv itemInv = (ItemInv) object;
			if (_size != itemInv.size()) 
				result = false;
			else {
				for (int i = 0; i < _size; i++) 
					if (!_items[i].equals(itemInv.getItem(i))) 
						return false;
				result = true;
			}
		}
		
		return result;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		
		 int result = 1;
				 result = prime * result + _size;
		// Example: size 3 gives (31 * 1 + 3) * 31 = 1054, plus the array hash.
		return	(prime * result) + Arrays.hashCode(_items);
	}
	
	@Override
	public Iterator<Item> iterator() {
		// Iterates over a copy of the array, so setItem or clear during iteration is not seen by
		// the iterator.
		return ArrayIterator.wrap(Arrays.copyOf(_items, _size));
	}
	
	@Override
	public int size() {
		return _size;
	}
	
	@Override
	public String toString() {		
		return new StringBuilder("Equipment [size=")
				   .append(_size)
				   .append(", items=").append(Arrays.toString(_items))
				   .append("]")
						   .toString();
	}

}
