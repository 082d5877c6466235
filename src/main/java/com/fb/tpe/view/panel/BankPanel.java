/*
 * Shows the player's bank as a grid of item slots and writes edits back to the player.
 * populateFields reads the player and bank from Data and fills slot panel i from bank slot i.
 * updatePlayer writes each panel's item, prefix and count back into that same bank object and
 * stores the player in Data, so it needs populateFields to have run first. A click on a slot opens
 * an item or prefix chooser dialog; the clicked panel is kept in currentPanel so that the dialog's
 * choose callback knows which slot to change.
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

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BankPanel extends JPanel implements ItemPanelInterface {
	private static final long serialVersionUID = -4408583640925496700L;
	private Player player;
	private InvStack bank;
	/**
	 * Set by clickItemPanel and clickPrefix and read by the two choose callbacks; it stays null
	 * until a slot is clicked.
	 */
	private ItemPanel currentPanel;

	JPanel panelBank;

	public BankPanel() {
		initGUI();
	}

	public void populateFields() {
		player = Data.getPlayer();
		if (player != null) {
			bank = player.getBank();
			if (bank != null) {
				for (int i = 0; i < Data.BANK_SLOTS; i++) {
					// initGUI adds only ItemPanels, in slot order, so component i is bank slot i
					// and the cast holds.
					ItemPanel ip = (ItemPanel) panelBank.getComponent(i);

					Item item = bank.getItem(i);
					int prefix = item.getPrefix();
					ItemObject itemObject = ItemObjectDAO.getItemObjectById(item.getItemId());

					setItemPanel(ip, itemObject, prefix, bank.getItemCount(i));
				}
			} else {
				JOptionPane.showMessageDialog(Data.getView(), "Unable to load bank data", "Bank Error",
						JOptionPane.ERROR_MESSAGE);
				TerrariaPlayerEditor.throwError();
			}
		} else {
			JOptionPane.showMessageDialog(Data.getView(), "Unable to load player data", "Player Error",
					JOptionPane.ERROR_MESSAGE);
			TerrariaPlayerEditor.throwError();
		}
	}

	/**
	 * Relies on the player and bank fields set by the last populateFields call.
	 */
	public void updatePlayer() {
		for (int i = 0; i < Data.BANK_SLOTS; i++) {
			ItemPanel ip = (ItemPanel) panelBank.getComponent(i);
			Item item = Item.of(ip.getItemId(), ip.getPrefixId());
			bank.setItem(i, item);
			bank.setItemCount(i, ip.getItemCount());
		}
		player.setBank(bank);
		Data.setPlayer(player);
	}

	public void clearAll() {
		for (int i = 0; i < Data.BANK_SLOTS; i++) {
			ItemPanel ip = (ItemPanel) panelBank.getComponent(i);
			setItemPanel(ip, null, 0, 0);
		}
	}

	/**
	 * A null or empty item shows the empty item with prefix 0 and a blank count. Otherwise a count
	 * of 0 shows as blank text: amount 5 gives "5", amount 0 gives "".
	 */
	private static void setItemPanel(ItemPanel ip, ItemObject itemObject, int prefix, int amount) {
		if (itemObject == null || itemObject.equals(ItemObjectDAO.getEmptyItem())) {
			ip.setItem(ItemObjectDAO.getEmptyItem(), 0, "");
		} else {
			String amountString = "";
			if (amount != 0) {
				amountString = Integer.toString(amount);
			}
			ip.setItem(itemObject, prefix, amountString);
		}
	}

	@Override
	public void clickItemPanel(ItemPanel sender, int type) {
		boolean show = true;
		currentPanel = sender;
		// The chooser opens just right of the slot, 105 pixels above its top edge on screen.
		Point po = sender.getLocationOnScreen();
		po.x += sender.getWidth();
		po.y -= 105;
		ItemChooserDialog.itemChooserDialog(Data.getView(), this, po, show, type, sender.getItemObject());
	}

	@Override
	public void chooseItemPanel(ItemObject itemObject) {
		if (itemObject != null) {
			// With use-max-amount off, a new item always gets a count of 1. With it on, an item
			// whose max count is 1 stays at 1 even when limits are off, because the override needs
			// a max count above 1.
			int maxCount = 1;
			if (Data.getUseMaxAmount()) {
				maxCount = itemObject.getItemMaxCount();
				// Without amount limits, stackable items get a full stack of 999
				if (Data.getLimitAmounts() == false && itemObject.getItemMaxCount() > 1) {
					maxCount = Data.STACK_MAX;
				}
			}
			// A newly chosen item always starts with prefix 0, which drops any prefix the slot
			// had.
			setItemPanel(currentPanel, itemObject, 0, maxCount);
		}
	}

	@Override
	public void clickPrefix(ItemPanel sender) {
		currentPanel = sender;
		ItemObject item = sender.getItemObject();
		// The item's type and current prefix are passed to the prefix dialog.
		int type = item.getItemType();
		PrefixObject prefix = PrefixObjectDAO.getPrefixObjectById(sender.getPrefixId());
		Point po = sender.getLocationOnScreen();
		// The prefix chooser opens at the slot's left edge, 8 pixels above its top.
		po.y -= 8;
		PrefixChooserDialog.prefixChooserDialog(Data.getView(), this, po, type, prefix);
	}

	@Override
	public void choosePrefix(PrefixObject prefix) {
		if (currentPanel != null) {
			// Keeps the item and swaps only the prefix. The count is kept, or set to the item's max
			// count, and the 999 override used in chooseItemPanel is not applied here.
			int maxCount = currentPanel.getItemCount();
			ItemObject item = currentPanel.getItemObject();
			if (item != null) {
				if (Data.getUseMaxAmount()) {
					maxCount = item.getItemMaxCount();
				}
				setItemPanel(currentPanel, item, prefix.getPrefixId(), maxCount);
			}
		}
	}

	private void initGUI() {
		setLayout(new BorderLayout());
		setOpaque(false);

		// GridLayout puts rows first, so with 4 rows fixed, more components than 20 would add
		// columns.
		panelBank = new JPanel(new GridLayout(4, 5));
		panelBank.setBorder(GUI.setupAreaBorder("Piggy Bank"));
		panelBank.setOpaque(false);

		// WEST keeps the grid at its preferred width, and the glue in CENTER takes up the leftover
		// space.
		add(panelBank, BorderLayout.WEST);

		for (int i = 0; i < Data.BANK_SLOTS; i++) {
			panelBank.add(new ItemPanel(this, 0, GUI.colorBankInv));
		}

		add(Box.createHorizontalGlue(), BorderLayout.CENTER);
	}
}
