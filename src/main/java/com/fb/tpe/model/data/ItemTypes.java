package com.fb.tpe.model.data;

import com.fb.tpe.model.BadDataTypeException;

/**
 * Item Type Enumeration & Constants
 * 
 */
public class ItemTypes {

	public static final int ALL 										= 0;

	public static final String[] ITEM_TYPES = { "All", "Accessory", "Ammo", "Body", "Head", "Legs", "Block",
			"Coin", "Wall", "Furniture", "Potion", "Material", "Light", "Consumable", "Misc", "Shortsword",
			"Spear", "Boomerang", "Pickaxe", "Axe", "Hook", "Hammer", "Flail", "Bow", "Drill", "Thrown", "Gun",
			"Magic", "Broadsword", "Harpoon", "Chainsaw" };

	public static int getItemType(String type) throws BadDataTypeException {
		int typeNum 													= -1; 
		
		for (int n = 1; n < ITEM_TYPES.length; ++n) {
			if (type.equalsIgnoreCase(ITEM_TYPES[n])) {
				typeNum 												= n;
				break;
			}
		}
		
		if (typeNum == -1) {
			throw new BadDataTypeException("! Item Type '" + type + "' is not valid");
		}

		return typeNum;
	}

}
