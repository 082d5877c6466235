package com.fb.tpe.view.ui.panel;

import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.model.data.PrefixObject;

/**
 * Parent communication interface for EquipPanel
 *
 */
public interface EquipPanelInterface {
	/**
	 * Called when an EquipPanel is clicked
	 * @param equip
	 * @param equipType
	 */
	public void clickItemPanel(EquipPanel equip, int equipType);
	/**
	 * Called when an ItemObject is choosen
	 * @param item
	 */
	public void chooseItemPanel(ItemObject item);
	/**
	 * Called when a prefix button is clicked
	 * @param equip
	 */
	public void clickPrefix(EquipPanel equip);
	/**
	 * Called when a PrefixObject is choosen
	 * @param prefix
	 */
	public void choosePrefix(PrefixObject prefix);
}
