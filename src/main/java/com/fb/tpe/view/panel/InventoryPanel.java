/*
 * Shows a player's main inventory, coin and ammo slots as grids of ItemPanel cells and copies
 * item, prefix and stack count between those cells and the player held by Data. populateFields
 * loads the three stacks from the player and keeps them in fields; updatePlayer writes every cell
 * back into those same stacks and stores the player again, so it depends on a prior successful
 * populateFields. Clicking a cell or its prefix opens a chooser dialog with this panel as
 * callback; the clicked cell is remembered in _itemPanel so chooseItemPanel or choosePrefix can
 * update it.
 */
package com.fb.tpe.view.panel;

import com.fb.tpe.Data;
import com.fb.tpe.TerrariaPlayerEditor;
import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.model.data.PrefixObject;
import com.fb.tpe.model.data.PrefixObjectDAO;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.dialog.ItemChooserDialog;
import com.fb.tpe.view.dialog.PrefixChooserDialog;
import com.fb.tpe.view.ui.panel.ItemPanel;
import com.fb.tpe.view.ui.panel.ItemPanelInterface;
import com.su.slytherin.terraria.player.InvStack;
import com.su.slytherin.terraria.player.Item;
import com.su.slytherin.terraria.player.Player;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InventoryPanel extends JPanel implements ItemPanelInterface {
	private static final long serialVersionUID = 4217711194147731371L;

	private Player     _player;
	private InvStack    _inve;
	private InvStack    _coin;
	private InvStack    _ammo;

	/**
	 * Cell most recently clicked; the target of the chooser callbacks, and null until the first
	 * click.
	 */
	private ItemPanel           _itemPanel;

	JPanel                      panelInve;

	JPanel                      panelCoinAmmo;
	JPanel                      panelCoin;
	JPanel                      panelAmmo;

	public InventoryPanel() {
		initGUI();
	}

	/**
	 * A missing player skips all sections; a missing stack shows an error dialog and calls
	 * TerrariaPlayerEditor.throwError, then loading continues with the next stack.
	 */
	public void populateFields() {
		_player = Data.getPlayer();
		if (_player != null) {
			// Load inventory
			_inve = _player.getInventory();
			if (_inve != null) {
				ItemPanel panel;
				Item item;
				ItemObject itemObject;
				int prefix;
				for (int i = 0; i < Data.INVE_SLOTS; i++) {
					// The cast expects every child of the grid to be an ItemPanel, as initGUI adds
					// only those, with child i shown for stack slot i.
					panel = (ItemPanel) panelInve.getComponent(i);
					item = _inve.getItem(i);
					prefix = item.getPrefix();
					itemObject = ItemObjectDAO.getItemObjectById(item.getItemId());
					setItemPanel(panel, itemObject, prefix, _inve.getItemCount(i));
				}
			} else {
				JOptionPane.showMessageDialog(Data.getView(), "Unable to load inventory data", "Inventory Error", JOptionPane.ERROR_MESSAGE);
				TerrariaPlayerEditor.throwError();
			}
			// Load coins
			_coin = _player.getCoins();
			if (_coin != null) {
				ItemPanel panel;
				Item item;
				ItemObject itemObject;
				for (int i = 0; i < Data.COIN_SLOTS; i++) {
					panel = (ItemPanel) panelCoin.getComponent(i);
					item = _coin.getItem(i);
					itemObject = ItemObjectDAO.getItemObjectById(item.getItemId());
					// Coins are loaded with prefix 0 whatever prefix the stored item carries.
					setItemPanel(panel, itemObject, 0, _coin.getItemCount(i));
				}
			} else {
				JOptionPane.showMessageDialog(Data.getView(), "Unable to load coin data", "Ammo Error", JOptionPane.ERROR_MESSAGE);
				TerrariaPlayerEditor.throwError();
			}
			// Load ammo
			_ammo = _player.getAmmo();
			if (_ammo != null) {
				ItemPanel panel;
				Item item;
				ItemObject itemObject;
				int prefix;
				for (int i = 0; i < Data.AMMO_SLOTS; i++) {
					panel = (ItemPanel) panelAmmo.getComponent(i);
					item = _ammo.getItem(i);
					prefix = item.getPrefix();
					itemObject = ItemObjectDAO.getItemObjectById(item.getItemId());
					setItemPanel(panel, itemObject, prefix, _ammo.getItemCount(i));
				}
			} else {
				JOptionPane.showMessageDialog(Data.getView(), "Unable to load ammo data", "Ammo Error", JOptionPane.ERROR_MESSAGE);
				TerrariaPlayerEditor.throwError();
			}
		} else {
			JOptionPane.showMessageDialog(Data.getView(), "Unable to load player data", "Player Error", JOptionPane.ERROR_MESSAGE);
			TerrariaPlayerEditor.throwError();
		}
	}

	/**
	 * Each cell's item id, prefix id and count are written back at the same index; coins take the
	 * cell's prefix, which loading set to 0.
	 */
	public void updatePlayer() {
		ItemPanel panel;
		Item item;
		// Apply inventory
		for (int i = 0; i < Data.INVE_SLOTS; i++) {
			panel = (ItemPanel) panelInve.getComponent(i);

			item = Item.of(
					panel.getItemId(),
					panel.getPrefixId());
			_inve.setItem(i, item);
			_inve.setItemCount(i, panel.getItemCount());

		}
		// Apply coins
		for (int i = 0; i < Data.COIN_SLOTS; i++) {
			panel = (ItemPanel) panelCoin.getComponent(i);

			item = Item.of(
					panel.getItemId(),
					panel.getPrefixId());
			_coin.setItem(i, item);
			_coin.setItemCount(i, panel.getItemCount());

		}
		// Apply ammo
		for (int i = 0; i < Data.AMMO_SLOTS; i++) {
			panel = (ItemPanel) panelAmmo.getComponent(i);

			item = Item.of(
					panel.getItemId(),
					panel.getPrefixId());
			_ammo.setItem(i, item);
			_ammo.setItemCount(i, panel.getItemCount());

		}

		_player.setAmmo(_ammo);
		_player.setCoins(_coin);
		_player.setInventory(_inve);
		Data.setPlayer(_player);
	}

	/**
	 * Empties every cell and its count text; the stored stacks and the player are not touched.
	 */
	public void clearAll() {
		ItemPanel panel;
		// Clear inventory panels
		for (int i = 0; i < Data.INVE_SLOTS; i++) {
			panel = (ItemPanel) panelInve.getComponent(i);
			setItemPanel(panel, null, 0, 0);
		}
		// Clear coin panels
		for (int i = 0; i < Data.COIN_SLOTS; i++) {
			panel = (ItemPanel) panelCoin.getComponent(i);
			setItemPanel(panel, null, 0, 0);
		}
		// Clear ammo panels
		for (int i = 0; i < Data.AMMO_SLOTS; i++) {
			panel = (ItemPanel) panelAmmo.getComponent(i);
			setItemPanel(panel, null, 0, 0);
		}
	}

	/**
	 * Sets the item, prefix and count of an item panel.
	 *
	 * @param itemPanel
	 *            Object panel you're setting
	 * @param itemObject
	 *            Object item
	 * @param prefix
	 *            Prefix value of an item, 0 if none
	 * @param count
	 *            Amount of item, 0 to show no count
	 */
	private static void setItemPanel(ItemPanel itemPanel, ItemObject itemObject, int prefix, int count) {
		// Null and the DAO's empty item both show as empty with prefix 0 and no count text,
		// whatever count was passed.
		if (itemObject == null || itemObject.equals(ItemObjectDAO.getEmptyItem())) {
			itemPanel.setItem(ItemObjectDAO.getEmptyItem(), 0, "");
		} else {
			String countText = "";
			// A count of 0 shows blank text and a count of 5 shows "5"; a negative count is shown
			// as is.
			if (count != 0) {
				countText = Integer.toString(count);
			}
			itemPanel.setItem(itemObject, prefix, countText);
		}
	}

	@Override
	public void clickItemPanel(ItemPanel panel, int type) {
		boolean show = true;
		_itemPanel = panel;
		// The dialog opens at the cell's right edge, raised 7 pixels for coin and ammo cells and
		// 105 pixels for inventory cells.
		Point loc = panel.getLocationOnScreen();
		loc.x += panel.getWidth();
		// Coin and ammo slots open the chooser without its extra controls
		if (panel.getParent().equals(panelCoin)
				|| panel.getParent().equals(panelAmmo)) {
			show = false;
			loc.y -= 7;

		} else {
			loc.y -= 105;
		}

		ItemChooserDialog.itemChooserDialog(Data.getView(), this, loc, show, type, panel.getItemObject());
	}

	@Override
	public void chooseItemPanel(ItemObject item) {
		int count = 1;
		if (item != null) {
			// Give the item max amount
			if (Data.getUseMaxAmount()) {
				// For example, an item whose max count is 250 gets Data.STACK_MAX when limits are
				// off and 250 when they are on, while an item with max count 1 keeps 1 either way.
				count = item.getItemMaxCount();
				// Without limits, stackable items get 999
				if (!Data.getLimitAmounts()) {
					if (item.getItemMaxCount() > 1) {
						count = Data.STACK_MAX;
					}
				}
			}
			// A newly chosen item always starts with prefix 0; a null choice leaves the cell
			// unchanged.
			setItemPanel(_itemPanel, item, 0, count);
		}
	}

	@Override
	public void clickPrefix(ItemPanel panel) {
		_itemPanel = panel;
		// The item's type and the cell's current prefix are handed to the prefix dialog, which
		// opens 8 pixels above the cell.
		int type = panel.getItemObject().getItemType();
		PrefixObject prefix = PrefixObjectDAO.getPrefixObjectById(panel.getPrefixId());
		Point loc = panel.getLocationOnScreen();
		loc.y -= 8;

		PrefixChooserDialog.prefixChooserDialog(Data.getView(), this, loc, type, prefix);
	}

	@Override
	public void choosePrefix(PrefixObject prefix) {
		int count = 1;
		if (_itemPanel != null) {
			ItemObject item = _itemPanel.getItemObject();
			if (item != null) {
				// The cell's current count is kept unless max amounts are on, in which case it
				// becomes the item's max count even when limits are off.
				count = _itemPanel.getItemCount();
				if (Data.getUseMaxAmount()) {
					count = item.getItemMaxCount();
				}
				setItemPanel(_itemPanel, item, prefix.getPrefixId(), count);
			}
		}
	}

	private void initGUI() {
		this.setLayout(new BorderLayout());
		this.setOpaque(false);

		// Four rows of ten cells; the cells fill the grid row by row in slot order.
		panelInve = new JPanel(new GridLayout(4, 10));
		panelInve.setBorder(GUI.setupAreaBorder("Inventory"));
		panelInve.setOpaque(false);

		panelCoinAmmo = new JPanel(new GridLayout(1, 2));
		panelCoinAmmo.setOpaque(false);

		panelCoin = new JPanel(new GridLayout(4, 1));
		panelCoin.setBorder(GUI.setupAreaBorder("Coins"));
		panelCoin.setOpaque(false);

		panelAmmo = new JPanel(new GridLayout(4, 1));
		panelAmmo.setBorder(GUI.setupAreaBorder("Ammo"));
		panelAmmo.setOpaque(false);

		this.add(panelInve, BorderLayout.CENTER);
		for (int i = 0; i < Data.INVE_SLOTS; i++) {
			// The type passed to each cell is 0 for inventory, 7 for coins and 2 for ammo.
			panelInve.add(new ItemPanel(this, 0, GUI.colorInvenInv));
		}

		this.add(panelCoinAmmo, BorderLayout.EAST);

		panelCoinAmmo.add(panelCoin);
		for (int i = 0; i < Data.COIN_SLOTS; i++) {
			panelCoin.add(new ItemPanel(this, 7, GUI.colorInvenCoin));
		}

		panelCoinAmmo.add(panelAmmo);
		for (int i = 0; i < Data.AMMO_SLOTS; i++) {
			panelAmmo.add(new ItemPanel(this, 2, GUI.colorInvenAmmo));
		}

	}
}
