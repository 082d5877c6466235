package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.Copyable;

import java.util.Iterator;

/**
 * A mutable representation of a Terraria inventory. An inventory is a collection of 
 * {@link ItemStack ItemStacks}. This interface provides convenience methods to avoid
 * direct manipulation of ItemStack.
 * 
 * @see Item
 * @see ItemStack
 */
public interface InvStack extends Copyable<InvStack>, Iterable<ItemStack>, Sizeable {
	
	/**
	 * Returns the specified {@link Item} from this inventory
	 * 
	 * @param index The index of the item to get
	 * 
	 * @return The item at the specified index
	 */
	Item getItem(int index);
	
	/**
	 * Returns the item count of the {@link ItemStack} at the specified index 
	 * of this inventory
	 * 
	 * @param index The index of the item to get a count from
	 * 
	 * @return The item count of the item at the specified index
	 */
	int getItemCount(int index);
	

	/**
	 * Sets the specified {@link Item} in this inventory. A count of one is given
	 * to the Item (if the item slot wasn't empty, the count will be one).
	 * 
	 * @param index The index of the item to set
	 * @param item The item to set
	 * 
	 * @return This inventory
	 * 
	 * @see #setStack(int, String, int) 
	 * @see #setStack(int, ItemStack)
	 * @see #setItem(int, String)
	 * @see #setStack(int, Item, int)
	 * @see #getItem(int)
	 */
	InvStack setItem(int index, Item item);
	
	/**
	 * Sets the specified {@link Item} in this inventory. A count of one is given
	 * to the Item (if the item slot wasn't empty, the count will be one).
	 * 
	 * @param index The index of the item to set
	 * @param itemName The name of the item to set
	 * 
	 * @return This inventory
	 * 
	 * @see #setStack(int, String, int) 
	 * @see #setStack(int, ItemStack)
	 * @see #setItem(int, Item)
	 * @see #setStack(int, Item, int)
	 * @see #getItem(int)
	 */
	InvStack setItem(int index, String itemName);
	
	/**
	 * Sets the item count of the {@link ItemStack} at the specified index
	 * 
	 * @param index The index of the item to set the count for
	 * @param count The count to set for the item at the specified index
	 * 
	 * @return This inventory
	 */
	InvStack setItemCount(int index, int count);
	
	/**
	 * Returns a copy of the specified {@link ItemStack} from this inventory
	 * 
	 * @param index The index of the stack to get
	 * 
	 * @return A copy of the stack at the specified index
	 */
	ItemStack getStack(int index);

	/**
	 * Sets the specified {@link ItemStack} in this inventory with the given {@link Item}
	 * and {@code count}
	 * 
	 * @param index The index of the stack to set
	 * @param item The item to set
	 * @param count The count to set the item
	 * 
	 * @return This inventory
	 * 
	 * @see #setStack(int, String, int) 
	 * @see #setStack(int, ItemStack)
	 * @see #setItem(int, String)
	 * @see #setItem(int, Item)
	 * @see #getStack(int)
	 */
	InvStack setStack(int index, Item item, int count);
	
	/**
	 * Sets the specified {@link ItemStack} in this inventory with the given {@link Item}
	 * and {@code count}
	 * 
	 * @param index The index of the stack to set
	 * @param itemName The name of the item to set
	 * @param count The count to set the item
	 * 
	 * @return This inventory
	 * 
	 * @see #setStack(int, Item, int) 
	 * @see #setStack(int, ItemStack)
	 * @see #setItem(int, String)
	 * @see #setItem(int, Item)
	 * @see #getStack(int)
	 */
	InvStack setStack(int index, String itemName, int count);
	
	/**
	 * Sets the specified {@link ItemStack} in this inventory
	 * 
	 * @param index The index of the stack to set
	 * @param stack The stack to set
	 * 
	 * @return This inventory
	 * 
	 * @see #setStack(int, Item, int) 
	 * @see #setStack(int, String, int)
	 * @see #setItem(int, String)
	 * @see #setItem(int, Item)
	 * @see #getStack(int)
	 */
	InvStack setStack(int index, ItemStack stack);
	
	/**
	 * Clears this inventory - removing all contained items
	 * 
	 * @return The cleared inventory
	 */
	InvStack clear();
	
	/**
	 * Redeclared for documentation only; Object's equals already satisfies it. Inventory treats
	 * any InvStack with the same size and equal stacks as equal.
	 */
	@Override
	boolean equals(Object object);
	
	/**
	 * Must agree with equals, so equal inventories return the same hash.
	 */
	@Override
	int hashCode();
	
	/**
	 * Inventory yields copies of its stacks, so changing a yielded stack's count leaves the
	 * inventory unchanged.
	 */
	@Override
	Iterator<ItemStack> iterator();
	
	/**
	 * Fixed slot count; valid indices run from 0 to size() - 1, and Inventory throws
	 * IndexOutOfBoundsException outside that.
	 */
	@Override
	int size();

}
