package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.Copyable;
import com.su.slytherin.terraria.Razdor;

/**
 * A representation of an item stack in Terraria. An item stack is a wrapper
 * around an {@link Item} that stores item count. The item is meant to be used
 * in inventories, such as the terrarian's piggy bank.
 * 
 * @see Item
 * @see InvStack
 */
public final class ItemStack implements Copyable<ItemStack> {
	private final Item _item; // the Item that this ItemStack wraps around
	private int _count; // how many of the Item we hold at once or have

	/**
	 * The item must be given; the count is not checked, so zero and negative counts are stored as
	 * is.
	 */
	private ItemStack(Item item, int count) {
		_item = Razdor.requireReal(item, "ItemStack was given null Item.");
		_count = count;
	}
	
	/**
	 * Creates a new stack with the specified {@link Item}
	 * 
	 * @param item The item to set
	 * 
	 * @return A new stack
	 * 
	 * @throws IllegalArgumentException If {@code item} is {@code null}
	 */
	public static ItemStack of(Item item) {
		// Always starts with a count of 1.
		return new ItemStack(item, 1);
	}
	
	/**
	 * Creates a new stack with the specified {@link Item} and count
	 * 
	 * @param item The item to set
	 * @param count The item count to set
	 * 
	 * @return A new stack
	 * 
	 * @throws IllegalArgumentException If {@code item} is {@code null}
	 */
	public static ItemStack of(Item item, int count) {
		return new ItemStack(item, count);
	}
	
	/**
	 * Creates a new stack with the specified name and count.
	 * 
	 * @param itemName The item to set
	 * @param count The item count to set
	 * 
	 * @return A new stack
	 */
	public static ItemStack of(String itemName, int count) {
		// The name is resolved to an Item with prefix 0.
		return new ItemStack(Item.of(itemName, 0), count);
	}
	
	/**
	 * Returns the count of the {@link Item} in this stack
	 * 
	 * @return The item count
	 * 
	 * @see Item
	 */
	public int getCount() {
		return _count;
	}

	/**
	 * Sets the item count in this stack. This method does <b>not</b> copy after 
	 * mutation.
	 * 
	 * @param count The new count for this stack
	 * 
	 * @return The stack with the new count
	 * 
	 * @see #getCount()
	 */
	public ItemStack setCount(int count) {
		// Mutates this stack in place; Inventory.setItemCount relies on this to change a stored
		// stack.
		_count = count;
		return this;
	}

	/**
	 * Returns the item that this {@code ItemStack} wraps around
	 * 
	 * @return The item wrapped in this stack
	 */
	public Item getItem() {
		return _item;
	}
	
	/**
	 * Returns the name of the {@code Item} in this {@link ItemStack}.
	 * 
	 * @return The item name
	 */
	public String getName() {
		return _item.getItemName();
	}
	
	/**
	 * Returns the network ID of this stack. A network ID represents
	 * what an item is: the network ID of all copper axes is the same
	 * 
	 * @return The item's network ID
	 */
	public int getNetId() {
		return _item.getItemId();
	}
	
	/**
	 * Returns the prefix on this {@code ItemStack}
	 * 
	 * @return The prefix on this stack
	 */
	public int getPrefix() {
		return _item.getPrefix();
	}
		
	@Override 
	public ItemStack copy() {
		// Shares the Item, which has only final fields; only the count is independent between the
		// two stacks.
		ItemStack copy = ItemStack.of(_item, _count);
					assert copy.equals(this) : "ItemStack copy failed";
		return copy;
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;

		if (object == this)
			result = true;
		else if (object == null || object.getClass() != getClass())
			result = false;
		else {
			ItemStack itemStack = (ItemStack) object;
			// Equal only when count and item both match, so changing the count ends equality with
			// an earlier copy.
			result = (_count == itemStack._count && _item.equals(itemStack._item));
		}

		return result;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// Example: count 5 gives (31 + 5) * 31 = 1116, plus the item hash; setCount therefore
		// changes the hash.
		return (prime + _count) * prime + _item.hashCode();
	}

	@Override
	public String toString() {
		// The short form needs both the empty item and a count of 0; an empty item with count 1
		// prints its name and count.
		if (_item.equals(Item.EMPTY) && _count == 0)
			return "ItemStack [empty]";
		
		return new StringBuilder("ItemStack [item=")
				   .append(_item.getItemName())
				   .append(", count=").append(_count)
				   .append("]")
					   .toString();
	}
}
