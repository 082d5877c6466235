/*
 * Chooser cell renderer for items, using the item colours and each item's image as its icon.
 */
package com.fb.tpe.view.ui.field;

import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.view.GUI;

import javax.swing.Icon;

/**
 * Renders the item chooser's list: the item icon and name, with the slot's current item in bold
 */
public class ItemCellRenderer extends ChooserCellRenderer {

	private static final long serialVersionUID = 4817302551964108233L;

	public ItemCellRenderer() {
		super(GUI.colorItemCell, GUI.colorItemSelCell, GUI.colorItemFocusCell);
	}

	@Override
	protected Icon getObjectIcon(Object value) {
		// Casts without a check, so every list value must be an ItemObject.
		return ((ItemObject) value).getItemImage();
	}

}
