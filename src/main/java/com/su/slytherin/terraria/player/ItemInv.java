package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.Copyable;

import java.util.Iterator;

/**
 * A mutable representation of an item inventory. This interface differs from
 * {@link InvStack InvStack} because it uses {@code Item} directly and does
 * not use the {@link ItemStack} wrapper. An example of an {@code ItemInv} would
 * be the player's equipment collections, as they do not use a stack counter.
 * 
 * @see InvStack
 */
public interface ItemInv extends Copyable<ItemInv>, Iterable<Item>, Sizeable {
	
	/**
	 * Returns the specified {@link Item} from this inventory
	 * 
	 * @param index The index of the item to get
	 * 
	 * @return The item at the specified index
	 */
	Item getItem(int index);
	
	/**
	 * Sets the specified {@link Item} in this inventory. 
	 * 
	 * @param index The index of the item to set
	 * @param item The item to set
	 * 
	 * @return This inventory
	 * 
	 * @see #setItem(int, Item)
	 * @see #getItem(int)
	 */
	ItemInv setItem(int index, Item item);
	
	/**
	 * Sets the specified {@link Item} in this inventory. 
	 * 
	 * @param index The index of the item to set
	 * @param itemName The name of the item to set
	 * 
	 * @return This inventory
	 * 
	 * @see #setItem(int, Item)
	 * @see #setItem(int, String)
	 * @see #getItem(int)
	 */
	ItemInv setItem(int index, String itemName);
	
	/**
	 * Clears this inventory - setting all items to {@link Item#EMPTY}
	 * 
	 * @return The cleared inventory
	 */
	ItemInv clear();
	
	/**
	 * Redeclared for documentation only; Object's equals already satisfies it. Equipment treats
	 * any ItemInv with the same size and equal items as equal.
	 */
	@Override
	boolean equals(Object object);
	
	/**
	 * Must agree with equals, so equal inventories return the same hash.
	 */
	@Override
	int hashCode();
	
	/**
	 * Equipment iterates over a copy of its array, so later setItem calls don't affect an iterator
	 * already handed out.
	 */
	@Override
	Iterator<Item> iterator();
	
	/**
	 * Fixed slot count; valid indices run from 0 to size() - 1.
	 */
	@Override
	int size();
}
