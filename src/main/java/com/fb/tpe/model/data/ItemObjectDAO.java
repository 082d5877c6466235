package com.fb.tpe.model.data;

import com.fb.tpe.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Collection of all Game Items
 * 
 */
public class ItemObjectDAO {

	private static final ItemObject EMPTY_ITEM 							= new ItemObject(0, Data.NO_ITEM_NAME, ItemTypes.ALL, 0);

	private static ArrayList<ItemObject> _itemList 						= new ArrayList<>();

	public static void setItemObjects(ArrayList<ItemObject> items) {
		_itemList 														= items;
	}

	public static ItemObject getEmptyItem() {
		return EMPTY_ITEM;
	}

	public static ItemObject[] getAllItems() {
		ArrayList<ItemObject> items 									= new ArrayList<>(_itemList);
		Collections.sort(items);
		items.add(0, EMPTY_ITEM);
		ItemObject[] itemArray 											= new ItemObject[items.size()];
		items.toArray(itemArray);

		return itemArray;
	}

	public static ItemObject getItemObjectById(int searchId) {
		ItemObject itemFind 											= null;
		Iterator<ItemObject> iterItems 									= _itemList.iterator();

		while (iterItems.hasNext()) {
			ItemObject item 											= iterItems.next();
			if (item != null && item.getItemId() == searchId) {
				itemFind 												= item;
			}
		}

		return itemFind;
	}

	/**
	 * The empty slot answers "No Item" and an id not in the list an empty name, so an Item always
	 * gets a name, also before the list is loaded.
	 */
	public static String getItemNameById(int searchId) {
		ItemObject itemFind 											= (searchId == 0) ? EMPTY_ITEM : getItemObjectById(searchId);

		return (itemFind == null) ? "" : itemFind.getItemName();
	}

	/**
	 * An empty or unknown name is the empty slot, id 0.
	 */
	public static int getItemIdByName(String searchName) {
		int idFind 														= 0;
		Iterator<ItemObject> iterItems 									= _itemList.iterator();

		while (iterItems.hasNext()) {
			ItemObject item 											= iterItems.next();
			if (item != null && item.getItemName().equals(searchName)) {
				idFind 													= item.getItemId();
			}
		}

		return idFind;
	}

	public static ItemObject[] getItemObjectsByType(int searchType, boolean addNoItem) {
		ItemObject[] result 											= null;
		ArrayList<ItemObject> items 									= new ArrayList<>();

		if (searchType != ItemTypes.ALL) {
			Iterator<ItemObject> iterItems 								= _itemList.iterator();

			while (iterItems.hasNext()) {
				ItemObject item 										= iterItems.next();

				if (item != null && item.getItemType() == searchType) {
					items.add(item);
				}
			}

			if (addNoItem) {
				Collections.sort(items);
				items.add(0, EMPTY_ITEM);
			}

			result 														= new ItemObject[items.size()];
			items.toArray(result);

		} else {
			result 														= getAllItems();
		}

		return result;
	}

}
