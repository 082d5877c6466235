package com.fb.tpe.model.data;

import com.fb.tpe.Data;
import com.fb.tpe.model.Model;

import javax.swing.ImageIcon;

/**
 * Game Item information for display to view
 * 
 */
public class ItemObject implements Comparable<ItemObject> {

	private int _itemId;
	private String _itemName;
	private int _itemType;
	private int _maxCount;
	private ImageIcon _itemImage;

	public ItemObject(int id, String name, int type, int maxCount) {
		_itemId = id;
		_itemName = name;
		_itemType = type;
		_maxCount = maxCount;

		setItemImage();
	}

	public int getItemId() {
		return this._itemId;
	}

	public String getItemName() {
		return this._itemName;
	}

	public int getItemType() {
		return this._itemType;
	}

	public int getItemMaxCount() {
		return this._maxCount;
	}

	public ImageIcon getItemImage() {
		return this._itemImage;
	}

	private void setItemImage() {
		_itemImage = Model
				.loadImageIcon(Data.IMAGE_ROOT + "/items/Item_" + _itemId + ".png");
	}

	@Override
	public int compareTo(ItemObject item) {
		int result 										= 0;
		if (item instanceof ItemObject) {
			result 										= this._itemName.compareTo(item.getItemName());
		}
		return result;
	}

	@Override
	public String toString() {
		return this._itemName;
	}

}
