/*
 * Shows and edits the player's safe as a grid of item slots. populateFields copies each slot's
 * item, prefix and count from the player in Data into the matching ItemPanel, and updatePlayer
 * writes every panel back into the same InvStack before storing the player again. Clicking a slot
 * or its prefix opens a chooser dialog that calls back chooseItemPanel or choosePrefix, and
 * currentPanel remembers the clicked slot between the click and the callback. The use max and
 * limit amount options decide the count a chosen item gets.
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

/**
 * Safe editor: 20 item slots, where slot i of the player's safe is always shown by component
 * i of panelSafe.
 */
public class SafePanel extends JPanel implements ItemPanelInterface {
	private static final long serialVersionUID = 3716425508183923417L;
	/**
	 * Set by populateFields and reused by updatePlayer, so both must come from the same load.
	 */
	private Player player;
	private InvStack safe;
	/**
	 * The slot last clicked; null until the first click, and choosePrefix ignores its callback
	 * while it is null.
	 */
	private ItemPanel currentPanel;

	JPanel panelSafe;

	public SafePanel() {
		initGUI();
	}

	public void populateFields() {
		player = Data.getPlayer();
		if (player != null) {
			safe = player.getSafe();
			if (safe != null) {
				// getComponent(i) matches safe slot i only because initGUI adds exactly 20
				// ItemPanels and nothing else to panelSafe.
				for (int i = 0; i < Data.SAFE_SLOTS; i++) {
					ItemPanel ip = (ItemPanel) panelSafe.getComponent(i);

					Item item = safe.getItem(i);
					int prefix = item.getPrefix();
					// If this lookup gives null, setItemPanel shows the slot as empty.
					ItemObject itemObject = ItemObjectDAO.getItemObjectById(item.getItemId());

					setItemPanel(ip, itemObject, prefix, safe.getItemCount(i));
				}
			} else {
				// A player without a safe is reported and passed to throwError; no slot is
				// changed.
				JOptionPane.showMessageDialog(Data.getView(), "Unable to load safe data", "Safe Error",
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
	 * Requires populateFields to have loaded player and safe first. Every slot is overwritten from
	 * its panel, including empty ones.
	 */
	public void updatePlayer() {
		for (int i = 0; i < Data.SAFE_SLOTS; i++) {
			ItemPanel ip = (ItemPanel) panelSafe.getComponent(i);
			// Each slot is rebuilt from the panel's item and prefix ids, so empty slots and
			// prefixes go back as shown.
			Item item = Item.of(ip.getItemId(), ip.getPrefixId());
			safe.setItem(i, item);
			safe.setItemCount(i, ip.getItemCount());
		}
		player.setSafe(safe);
		Data.setPlayer(player);
	}

	/**
	 * Clears the display only; the player keeps its safe until updatePlayer runs.
	 */
	public void clearAll() {
		for (int i = 0; i < Data.SAFE_SLOTS; i++) {
			ItemPanel ip = (ItemPanel) panelSafe.getComponent(i);
			setItemPanel(ip, null, 0, 0);
		}
	}

	/**
	 * Null and the empty item both show the empty item with prefix 0 and a blank amount. A count
	 * of 0 also shows blank; 5 shows "5".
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
		// Screen coordinates are used because the dialog is placed on the screen, not inside this
		// panel.
		Point po = sender.getLocationOnScreen();
		po.x += sender.getWidth();
		// Opens the chooser to the right of the slot and 105 pixels above it.
		po.y -= 105;
		ItemChooserDialog.itemChooserDialog(Data.getView(), this, po, show, type, sender.getItemObject());
	}

	@Override
	public void chooseItemPanel(ItemObject itemObject) {
		if (itemObject != null) {
			// A newly chosen item always gets prefix 0 and a count of 1, unless max amounts are in
			// use.
			int maxCount = 1;
			if (Data.getUseMaxAmount()) {
				// With limits on, an item whose max is 30 gets 30; with limits off it gets
				// STACK_MAX, while an item whose max is 1 stays at 1.
				maxCount = itemObject.getItemMaxCount();
				// Without amount limits, stackable items get a full stack of 999
				if (Data.getLimitAmounts() == false && itemObject.getItemMaxCount() > 1) {
					maxCount = Data.STACK_MAX;
				}
			}
			setItemPanel(currentPanel, itemObject, 0, maxCount);
		}
	}

	@Override
	public void clickPrefix(ItemPanel sender) {
		currentPanel = sender;
		ItemObject item = sender.getItemObject();
		int type = item.getItemType();
		PrefixObject prefix = PrefixObjectDAO.getPrefixObjectById(sender.getPrefixId());
		Point po = sender.getLocationOnScreen();
		// Opens the prefix chooser at the slot's left edge, 8 pixels above it, with the item's
		// type and current prefix.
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
				// A count of 10 on an item whose max is 30 stays 10 with use max off and becomes
				// 30 with it on.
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

		// 4 rows of 5 hold exactly the 20 slots.
		panelSafe = new JPanel(new GridLayout(4, 5));
		panelSafe.setBorder(GUI.setupAreaBorder("Safe"));
		panelSafe.setOpaque(false);

		// Placing the grid WEST with glue in CENTER keeps the grid at its preferred size on the
		// left edge.
		add(panelSafe, BorderLayout.WEST);

		for (int i = 0; i < Data.SAFE_SLOTS; i++) {
			// Every slot reports its clicks to this panel; they are added in slot order, the order
			// the loops index by.
			panelSafe.add(new ItemPanel(this, 0, GUI.colorSafeInv));
		}

		add(Box.createHorizontalGlue(), BorderLayout.CENTER);
	}
}
