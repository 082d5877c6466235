package com.fb.tpe.view.ui.panel;

import com.fb.tpe.model.data.BuffObject;

/**
 * Parent communication interface for BuffPanel
 */
public interface BuffPanelInterface {
	/**
	 * Called when a BuffPanel is clicked
	 * 
	 * @param buff
	 * @param buffType
	 */
	public void clickBuffPanel(BuffPanel buff, int buffType);

	/**
	 * Called when a BuffObject is choosen
	 * 
	 * @param buff
	 */
	public void chooseBuffPanel(BuffObject buff);
}
