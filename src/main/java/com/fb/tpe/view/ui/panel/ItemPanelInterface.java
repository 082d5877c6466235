package com.fb.tpe.view.ui.panel;

import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.model.data.PrefixObject;

/**
 * Implemented by the owner of ItemPanels. Panels call the click methods, and the choose methods
 * apply the picked item or prefix.
 */
public interface ItemPanelInterface {

    /**
     * Handles a click on the item of an ItemPanel.
     * 
     * @param itemPanel the selected ItemPanel
     * @param itemType the target item type
     */
    public void clickItemPanel(final ItemPanel itemPanel, final int itemType);

    /**
     * Updates an item panel with the chosen item.
     * 
     * @param itemObject the chosen object
     */
    public void chooseItemPanel(final ItemObject itemObject);

    /**
     * Handles a click on the prefix of an ItemPanel.
     * 
     * @param itemPanel the selected ItemPanel
     */
    public void clickPrefix(final ItemPanel itemPanel);

    /**
     * Updates an item panel with the chosen prefix.
     * 
     * @param prefixObject the chosen object
     */
    public void choosePrefix(final PrefixObject prefixObject);
}
