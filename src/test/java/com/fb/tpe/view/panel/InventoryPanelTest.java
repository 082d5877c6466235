/*
 * Checks that the inventory tab shows main, coin and ammo slots with ids, prefixes and counts, and
 * hands them back to Data equal on updatePlayer. It also checks how the count for a picked item
 * follows the Use Max and Limit options, that a chosen prefix lands on the clicked slot, and that
 * clearAll empties all three groups. Each test builds a View through ViewFixture.showPlayer;
 * closeWindows disposes every window afterwards.
 */
package com.fb.tpe.view.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;
import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.model.data.PrefixObjectDAO;
import com.fb.tpe.view.View;
import com.fb.tpe.view.ui.panel.ItemPanel;
import com.su.slytherin.terraria.player.InvStack;
import com.su.slytherin.terraria.player.Inventory;
import com.su.slytherin.terraria.player.Item;
import com.su.slytherin.terraria.player.Player;

import java.awt.Window;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class InventoryPanelTest {

	private View view;

	@AfterEach
	void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	private static ItemPanel slot(JPanel grid, int index) {
		return (ItemPanel) grid.getComponent(index);
	}

	private static void assertSlot(ItemPanel slot, int id, int prefix, int count) {
		assertEquals(List.of(id, prefix, count), List.of(slot.getItemId(), slot.getPrefixId(), slot.getItemCount()));
	}

	/**
	 * createDefault supplies starting items, such as the one in slot 0. Slots set here add an item
	 * with prefix 81 in slot 3 and a stack of 123 in slot 10, plus coins and ammo.
	 */
	private static Player stockedPlayer() {
		Player player = Player.createDefault("Tester");
		InvStack inventory = player.getInventory();
		inventory.setStack(3, Item.of(4, 81), 1).setStack(10, Item.of(2, 0), 123);
		InvStack coins = player.getCoins();
		coins.setStack(0, Item.of(71, 0), 57).setStack(3, Item.of(74, 0), 2);
		InvStack ammo = player.getAmmo();
		ammo.setStack(1, Item.of(40, 0), 200);
		return player.setInventory(inventory).setCoins(coins).setAmmo(ammo);
	}

	/**
	 * Packs, shows and selects the tab, since the choosers opened by clicks are placed on screen
	 * by the slot.
	 */
	private InventoryPanel shownPanel() {
		InventoryPanel panel = view.getInventoryPanel();
		view.pack();
		view.setVisible(true);
		((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, panel)).setSelectedComponent(panel);
		return panel;
	}

	@Test
	void slotsShowItemsWithCountsAndComeBackEqual() throws Exception {
		Player expected = stockedPlayer();
		view = ViewFixture.showPlayer(expected.copy());
		InventoryPanel panel = view.getInventoryPanel();

		// Slot 0 still holds the starting item with count 1, and slot 39 is empty, showing zeros.
		assertSlot(slot(panel.panelInve, 0), -15, 0, 1);
		assertSlot(slot(panel.panelInve, 3), 4, 81, 1);
		assertSlot(slot(panel.panelInve, 10), 2, 0, 123);
		assertSlot(slot(panel.panelInve, 39), 0, 0, 0);
		assertSlot(slot(panel.panelCoin, 0), 71, 0, 57);
		assertSlot(slot(panel.panelCoin, 3), 74, 0, 2);
		assertSlot(slot(panel.panelAmmo, 1), 40, 0, 200);

		view.updatePlayer();
		Player saved = Data.getPlayer();
		assertEquals(expected.getInventory(), saved.getInventory());
		assertEquals(expected.getCoins(), saved.getCoins());
		assertEquals(expected.getAmmo(), saved.getAmmo());
	}

	@Test
	void pickedCountFollowsUseMaxAndLimitSettings() throws Exception {
		view = ViewFixture.showPlayer(stockedPlayer());
		InventoryPanel panel = shownPanel();
		ItemPanel target = slot(panel.panelInve, 3);
		// The click makes slot 3, holding item 4 with prefix 81, the target of every choose call
		// in this test.
		panel.clickItemPanel(target, 0);
		ItemObject dirt = ItemObjectDAO.getItemObjectById(2);

		// Use Max and Limit on: the item's max stack, and the old prefix 81 is dropped
		panel.chooseItemPanel(dirt);
		assertSlot(target, 2, 0, 250);
		// With Limit off, the same item gets 999 instead of its 250 maximum stack.
		Data.setLimitAmounts(false);
		panel.chooseItemPanel(dirt);
		assertSlot(target, 2, 0, 999);
		// Without limits an item that does not stack still gets 1
		panel.chooseItemPanel(ItemObjectDAO.getItemObjectById(4));
		assertSlot(target, 4, 0, 1);
		// With Use Max off, the count is 1 whatever Limit says.
		Data.setUseMaxAmount(false);
		Data.setLimitAmounts(true);
		panel.chooseItemPanel(dirt);
		assertSlot(target, 2, 0, 1);
	}

	@Test
	void choosePrefixSetsThePrefixOnTheSlot() throws Exception {
		view = ViewFixture.showPlayer(stockedPlayer());
		InventoryPanel panel = shownPanel();
		ItemPanel target = slot(panel.panelInve, 3);
		// clickPrefix makes slot 3 the target of the following choosePrefix call.
		panel.clickPrefix(target);

		panel.choosePrefix(PrefixObjectDAO.getPrefixObjectById(1));

		// Only the prefix changes: item 4 and count 1 stay as they were.
		assertSlot(target, 4, 1, 1);
		view.updatePlayer();
		assertEquals(Item.of(4, 1), Data.getPlayer().getInventory().getItem(3));
	}

	@Test
	void clearAllEmptiesEverySlot() throws Exception {
		view = ViewFixture.showPlayer(stockedPlayer());

		view.getInventoryPanel().clearAll();
		view.updatePlayer();

		Player saved = Data.getPlayer();
		// Each emptied group compares equal to a freshly created one from Inventory.
		assertEquals(Inventory.createMain(), saved.getInventory());
		assertEquals(Inventory.createCoins(), saved.getCoins());
		assertEquals(Inventory.createAmmo(), saved.getAmmo());
	}
}
