package com.fb.tpe.view.dialog;

import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.view.ui.panel.EquipPanelInterface;

import java.awt.Point;

import javax.swing.JFrame;

/**
 * Item chooser for an equipment slot: lists only the items of the slot's type (4 head, 3 body,
 * 5 legs, 1 accessory), with no type drop-down.
 */
public class EquipChooserDialog {

	public static void equipChooserDialog(JFrame frame, EquipPanelInterface parent, Point point, int itemType, ItemObject curItemObject) {
		ItemChooserDialog.itemChooserDialog(frame, parent, point, itemType, curItemObject);
	}

}
