/*
 * Checks that the bank and safe tabs show a player's stacks slot by slot and hand them back to
 * Data unchanged on updatePlayer. It also checks that choosing an item through a clicked slot
 * fills that slot with an amount, and that clearAll empties both containers. Each test builds its
 * own View through ViewFixture.showPlayer, and closeWindows disposes every open window afterwards.
 */
package com.fb.tpe.view.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.view.View;
import com.fb.tpe.view.ui.panel.ItemPanel;
import com.su.slytherin.terraria.player.InvStack;
import com.su.slytherin.terraria.player.Inventory;
import com.su.slytherin.terraria.player.Item;
import com.su.slytherin.terraria.player.ItemStack;
import com.su.slytherin.terraria.player.Player;

import java.awt.Window;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BankSafePanelTest {

	private View view;

	@AfterEach
	void closeWindows() {
		// Window.getWindows also reaches chooser windows opened by clicks, which the tests keep no
		// reference to.
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	private static ItemPanel slot(JPanel grid, int index) {
		return (ItemPanel) grid.getComponent(index);
	}

	private static void assertSlot(ItemPanel slot, int id, int prefix, int count) {
		// Comparing id, prefix and count as one list makes a failure show all three at once.
		assertEquals(List.of(id, prefix, count), List.of(slot.getItemId(), slot.getPrefixId(), slot.getItemCount()));
	}

	/**
	 * Only bank slots 0 and 19 and safe slots 7 and 19 are filled; every other slot stays empty.
	 * The stacks are set back on the player before it is returned.
	 */
	private static Player savingPlayer() {
		Player player = Player.create();
		InvStack bank = player.getBank();
		bank.setStack(0, Item.of(73, 0), 42).setStack(19, Item.of(4, 81), 1);
		InvStack safe = player.getSafe();
		safe.setStack(7, Item.of(9, 0), 250).setStack(19, Item.of(49, 65), 1);
		return player.setBank(bank).setSafe(safe);
	}

	/**
	 * The chooser opened by a click is placed by the slot's screen position, so the frame is
	 * packed, shown and switched to this tab first.
	 */
	private void showTab(JComponent tab) {
		view.pack();
		view.setVisible(true);
		((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, tab)).setSelectedComponent(tab);
	}

	@Test
	void bankAndSafeShowItemsAndHandThemBack() throws Exception {
		Player expected = savingPlayer();
		// The view gets a copy, so expected keeps the original stacks for the comparison after
		// updatePlayer.
		view = ViewFixture.showPlayer(expected.copy());
		JPanel bank = view.getBankPanel().panelBank;
		JPanel safe = view.getSafePanel().panelSafe;

		assertSlot(slot(bank, 0), 73, 0, 42);
		assertSlot(slot(bank, 19), 4, 81, 1);
		// Slot 1 was never set and shows 0 for id, prefix and count alike.
		assertSlot(slot(bank, 1), 0, 0, 0);
		assertSlot(slot(safe, 7), 9, 0, 250);
		assertSlot(slot(safe, 19), 49, 65, 1);

		view.updatePlayer();
		assertEquals(expected.getBank(), Data.getPlayer().getBank());
		assertEquals(expected.getSafe(), Data.getPlayer().getSafe());
	}

	@Test
	void pickLandsInTheClickedBankAndSafeSlot() throws Exception {
		view = ViewFixture.showPlayer(savingPlayer());
		BankPanel bank = view.getBankPanel();
		ItemPanel bankSlot = slot(bank.panelBank, 0);
		showTab(bank);
		// clickItemPanel fixes the target slot, and the following chooseItemPanel call fills it.
		// The amount depends on the item: 100 for item 75 and 99 for item 8, both with prefix 0.
		bank.clickItemPanel(bankSlot, 0);
		bank.chooseItemPanel(ItemObjectDAO.getItemObjectById(75));
		SafePanel safe = view.getSafePanel();
		ItemPanel safeSlot = slot(safe.panelSafe, 19);
		showTab(safe);
		safe.clickItemPanel(safeSlot, 0);
		safe.chooseItemPanel(ItemObjectDAO.getItemObjectById(8));

		assertSlot(bankSlot, 75, 0, 100);
		assertSlot(safeSlot, 8, 0, 99);
		view.updatePlayer();
		assertEquals(ItemStack.of(Item.of(75, 0), 100), Data.getPlayer().getBank().getStack(0));
		assertEquals(ItemStack.of(Item.of(8, 0), 99), Data.getPlayer().getSafe().getStack(19));
	}

	@Test
	void clearAllEmptiesBankAndSafe() throws Exception {
		view = ViewFixture.showPlayer(savingPlayer());

		view.getBankPanel().clearAll();
		view.getSafePanel().clearAll();
		view.updatePlayer();

		// Emptied containers compare equal to freshly created ones, so no leftover stack survives
		// clearAll.
		assertEquals(Inventory.createPiggyBank(), Data.getPlayer().getBank());
		assertEquals(Inventory.createSafe(), Data.getPlayer().getSafe());
	}
}
