package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.ArrayIterator;

import java.util.Arrays;
import java.util.Iterator;

/**
 * A mutable representation of a Terraria inventory. An inventory is a collection of 
 * {@link ItemStack ItemStacks}. 
 */
public final class Inventory implements InvStack {
	private final ItemStack[] _stacks; // the ItemStacks in this Inventory
	private final int _size; // the size of this inventory
	
	
	/**
	 * Every slot starts as an empty stack with count 0, never null, so equals, copy and toString
	 * can call methods on each slot.
	 */
	private Inventory(int size) {
		_size = size;
		_stacks = new ItemStack[_size];
		for (int i = 0; i < _size; i++) 
			_stacks[i] = ItemStack.of(Item.EMPTY, 0);
	}
	
	/**
	 * Adopts the array without copying it; only copy passes in a freshly built array.
	 */
	private Inventory(ItemStack[] copy) {
		_size = copy.length;
		_stacks = copy;
	}
	
	@Override
	public Item getItem(int index) {
		checkBounds(index);
		return _stacks[index].getItem();
	}
	
	@Override
	public Inventory setItem(int index, Item item) {
		checkBounds(index);
		// Replaces the whole stack with a count of 1, so the slot's previous count is lost.
		_stacks[index] = ItemStack.of(item);
		return this;
	}
	
	@Override
	public Inventory setItem(int index, String itemName) {
		// The name is resolved to an Item with prefix 0.
		return setItem(index, Item.of(itemName, 0));
	}
	
	@Override
	public int getItemCount(int index) {
		checkBounds(index);
		return _stacks[index].getCount();
	}
	
	@Override
	public Inventory setItemCount(int index, int count) {
		checkBounds(index);
		// Mutates the stored stack in place; getStack hands out copies, so this is the only way to
		// change a count without replacing the stack.
		_stacks[index].setCount(count);
		return this;
	}
	
	@Override
	public ItemStack getStack(int index) {
		checkBounds(index);
		// Returns a copy, so setCount on the result never reaches this inventory.
		return _stacks[index].copy();
	}
	
	@Override
	public Inventory setStack(int index, ItemStack stack) {
		checkBounds(index);
		// Stores a copy, so later changes to the argument don't reach the inventory.
		_stacks[index] = stack.copy();
		return this;
	}
	
	@Override
	public Inventory setStack(int index, Item item, int count) {
		checkBounds(index);
		_stacks[index] = ItemStack.of(item, count);
		return this;
	}
	
	@Override
	public Inventory setStack(int index, String itemName, int count) {
		return setStack(index, Item.of(itemName, 0), count);
	}
	
	/**
	 * Creates an inventory with the specified size
	 * 
	 * @param size The size of the inventory to make
	 * 
	 * @return A new inventory
	 */
	public static InvStack create(int size) {
		return new Inventory(size);
	}
	
	/**
	 * Creates an {@link Inventory} with {@link Konst#INV_SIZE inventory size}
	 * 
	 * @return Empty {@code Inventory}
	 */
	public static InvStack createMain() {
		return create(Konst.INV_SIZE);
	}
	
	/**
	 * Creates an {@link Inventory} with {@link Konst#INV_SIZE inventory size} and 
	 * contains the starting Terraria character inventory.
	 * 
	 * @return Terraria based starting inventory
	 */
	public static InvStack createStartingMain() {
		// Slots 0 to 2 receive one item each with count 1; the other 37 of the 40 slots stay
		// empty.
		InvStack inv = createMain();
		inv
		  .setItem(0, "Copper Shortsword")
		  .setItem(1, "Copper Pickaxe")
		  .setItem(2, "Copper Axe");
		
		return inv;
	}
	
	/**
	 * Creates an {@link Inventory} with {@link Konst#COIN_SIZE coin size}
	 * 
	 * @return Empty coin inventory
	 */
	public static InvStack createCoins() {
		return create(Konst.COIN_SIZE);
	}
	
	/**
	 * Creates an {@link Inventory} with {@link Konst#AMMO_SIZE ammo size}
	 * 
	 * @return Empty ammo inventory
	 */
	public static InvStack createAmmo() {
		return create(Konst.AMMO_SIZE);
	}
	
	/**
	 * Creates an {@link Inventory} with {@link Konst#BANK_SIZE bank size}
	 * 
	 * @return Empty piggy bank
	 */
	public static InvStack createPiggyBank() {
		return create(Konst.BANK_SIZE);
	}
	
	/**
	 * Creates an {@link Inventory} with {@link Konst#SAFE_SIZE safe size}
	 * 
	 * @return Empty safe
	 */
	public static InvStack createSafe() {
		return create(Konst.SAFE_SIZE);
	}
	
	/**
	 * Runs before every array access, so a bad index reports the inventory size.
	 */
	private void checkBounds(int index) {
		if (index < 0 || index >= _size)
			throw new IndexOutOfBoundsException(new StringBuilder("Inventory index: ").append(index)
														  			  .append(", size: ").append(_size).toString());
	}
	
	@Override
	public Inventory clear() {
		for (int i = 0; i < _size; i++)
			_stacks[i] = ItemStack.of(Item.EMPTY, 0);
		
		return this;
	}
	
	@Override
	public Inventory copy() {
		ItemStack[] copy = new ItemStack[_size];
		for (int i = 0; i < _size; i++) {
			copy[i] = _stacks[i].copy();
			 assert copy[i] != _stacks[i] : "Inventory copy not copying";
		}
			
		Inventory invcopy = new Inventory(copy);
				  assert invcopy.equals(this) : "Inventory copy failed";
		return invcopy;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || !(obj instanceof InvStack))
			return false;
		
		// Same class compares arrays directly; any other InvStack is compared slot by slot through
		// getStack.
		if (getClass() == obj.getClass()) {
			Inventory her = (Inventory) obj;
			if (_size != her._size || !Arrays.equals(_stacks, her._stacks))
				return false;
			
		} else {
			InvStack her = (InvStack) obj;
			if (_size != her.size())
				return false;
			else for (int i = 0; i < _size; i++)
				if (!_stacks[i].equals(her.getStack(i)))
					return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		
		result = prime * result + _size;
		// Example: size 40 gives (31 * 1 + 40) * 31 = 2201, plus the array hash.
		return prime * result + Arrays.hashCode(_stacks);
	}
	
	@Override
	public Iterator<ItemStack> iterator() {
		// Iterates over a deep copy, so changes to the yielded stacks never reach this inventory.
		return ArrayIterator.wrap(copy()._stacks);
	}

	@Override
	public int size() {
		return _size;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("Inventory [size=")
					   .append(_size)
				       .append(", stacks=")
				       .append(Arrays.toString(_stacks))
				       .append("]")
							    .toString();
	}

}
