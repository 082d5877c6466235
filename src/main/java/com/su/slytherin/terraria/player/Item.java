package com.su.slytherin.terraria.player;

import com.fb.tpe.model.data.ItemObjectDAO;
import com.su.slytherin.terraria.Razdor;

/**
 * A representation of a Terraria item. This type is immutable by default, and must
 * not be confused with a {@link ItemStack}.
 * 
 * <p>There is only one {@code EMPTY} item in Terraria, an empty slot that has no
 * name, ID, prefix or count.
 * 
 * @see ItemStack
 * @see #EMPTY
 */
public final class Item {
	
	/** An empty item. Has a netId and prefix of 0 */
	public static final Item EMPTY = new Item(0, 0);
	
	private final String _itemName; // the name of this item - used for faster lookups
	private final int _itemId; // the network ID of this item
	private final char _prefix; // the prefix of this item - 255 max
	private final int _hash; // the hashcode of this item
	
	
	/**
	 * The name always comes from the id lookup, even when the item was created by name.
	 */
	private Item(int itemId, int prefix) {	
		_itemId = itemId;
		_itemName = ItemObjectDAO.getItemNameById(_itemId);
		// Caps the prefix at 255; the char cast in of() already keeps only the low 16 bits.
		_prefix = clamp(prefix);
		// Computed once, which is safe because every field it reads is final.
		_hash = (_itemName.hashCode() * 31) + _prefix;
	}
	
	/**
	 * Creates a new {@code Item} with the given network ID and prefix
	 *  
	 * @param netId The ID to set the new item to
	 * @param prefix The prefix to set for the item
	 * 
	 * @return A new item
	 */
	public static Item of(int netId, int prefix) {
		// The char cast wraps values. Example: -1 becomes 65535 and is clamped to 255, while 65537
		// becomes 1.
		return new Item(netId, (char) prefix);
	}
	
	/**
	 * Creates a new {@code Item} with the given item name and prefix
	 *  
	 * @param itemName The name of the new item
	 * @param prefix The prefix to set for the item
	 * 
	 * @return A new item
	 */
	public static Item of(String itemName, int prefix) {
		Razdor.requireReal(itemName, "Item name can't be null.");
		// The name is turned into an id here, and the constructor then looks the name back up from
		// that id.
		return new Item(ItemObjectDAO.getItemIdByName(itemName), (char) prefix);
	}
	
	/**
	 * Returns the network ID of this {@link Item}. If an item's netId
	 * is 0, then it is an empty item.
	 * 
	 * @return The network ID of this item
	 */
	public int getItemId() {
		return _itemId;
	}
	
	/**
	 * Returns the name of this {@link Item}.
	 * 
	 * @return The name of this item
	 */
	public String getItemName() {
		return _itemName;
	}
	
	/**
	 * Returns the prefix of this {@code Item}. An item's prefix determines its
	 * rarity above bosses (regular, unreal, mythical, etc.)
	 * 
	 * @return The prefix of this item
	 */
	public int getPrefix() {
		return _prefix;
	}
	
	/*
	 * Clamps the given int value to max out at 255. This prevents items from having a prefix
	 * greater than 255
	 */
	private static char clamp(int c) {
		// Example: 300 becomes 255, and 42 stays 42.
		return (char) Math.min(c, 255);
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		    
			 if (this == obj)
				 result = true;
			 else if (obj == null || getClass() != obj.getClass())
				 result = false;
			 else {
				 Item comparator = (Item) obj;
				 // The cached hash is compared first as a quick reject; a match still requires
				 // equal id and prefix.
				 result = _hash == comparator._hash && _prefix == comparator._prefix && _itemId == comparator._itemId;
			 }
		
		return result;
	}
	
	@Override
	public int hashCode() {
		return _hash;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("Item [id=")
				   .append(_itemId)
				   .append(", name=").append(_itemName)
				   .append(", prefix=").append((int) _prefix)
				   .append("]")
						   .toString();
	}
	
}
