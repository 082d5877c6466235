/*
 * Checks that the equipment tab shows armor, accessory and social items with their prefixes and
 * hands them back to Data equal on updatePlayer. It also checks that an item chosen for a clicked
 * slot replaces it with no prefix, and that clearAll empties every slot. Each test builds a View
 * through ViewFixture.showPlayer, and closeWindows disposes every window, choosers included.
 */
package com.fb.tpe.view.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.view.View;
import com.fb.tpe.view.ui.panel.EquipPanel;
import com.su.slytherin.terraria.player.Equipment;
import com.su.slytherin.terraria.player.Item;
import com.su.slytherin.terraria.player.ItemInv;
import com.su.slytherin.terraria.player.Player;

import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EquipmentPanelTest {

	private View view;

	@AfterEach
	void closeWindows() {
		// The View and any chooser that clickItemPanel opened
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	private static EquipPanel slot(JPanel column, int index) {
		return (EquipPanel) column.getComponent(index);
	}

	/**
	 * Sets three armor slots, accessory slots 0 and 4, and social slot 1, some with prefixes; the
	 * other slots keep what createDefault gave.
	 */
	private static Player dressedPlayer() {
		Player player = Player.createDefault("Tester");
		ItemInv armor = player.getArmor();
		armor.setItem(0, Item.of(88, 62)).setItem(1, Item.of(80, 0)).setItem(2, Item.of(76, 0));
		ItemInv accessories = player.getAccessories();
		accessories.setItem(0, Item.of(49, 65)).setItem(4, Item.of(54, 76));
		ItemInv social = player.getSocial();
		social.setItem(1, Item.of(80, 63));
		return player.setArmor(armor).setAccessories(accessories).setSocial(social);
	}

	/** clickItemPanel places the chooser by the slot's screen position, so the slot must show. */
	private void showTab(EquipmentPanel panel) {
		view.pack();
		view.setVisible(true);
		((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, panel)).setSelectedComponent(panel);
	}

	@Test
	void equipmentShowsInTheSlotsAndComesBackEqual() throws Exception {
		Player expected = dressedPlayer();
		// The view gets a copy, so expected keeps the original items for the comparison after
		// updatePlayer.
		view = ViewFixture.showPlayer(expected.copy());
		EquipmentPanel panel = view.getEquipmentPanel();

		assertEquals(88, slot(panel.panelArmor, 0).getItemId());
		assertEquals(62, slot(panel.panelArmor, 0).getPrefixId());
		assertEquals(76, slot(panel.panelArmor, 2).getItemId());
		assertEquals(54, slot(panel.panelAccess, 4).getItemId());
		assertEquals(76, slot(panel.panelAccess, 4).getPrefixId());
		assertEquals(63, slot(panel.panelSocial, 1).getPrefixId());
		// An untouched social slot holds the DAO's shared empty item, checked by identity.
		assertSame(ItemObjectDAO.getEmptyItem(), slot(panel.panelSocial, 0).getItemObject());

		view.updatePlayer();
		Player saved = Data.getPlayer();
		assertEquals(expected.getArmor(), saved.getArmor());
		assertEquals(expected.getAccessories(), saved.getAccessories());
		assertEquals(expected.getSocial(), saved.getSocial());
	}

	@Test
	void pickedItemLandsInTheClickedSlotWithoutPrefix() throws Exception {
		view = ViewFixture.showPlayer(dressedPlayer());
		EquipmentPanel panel = view.getEquipmentPanel();
		EquipPanel target = slot(panel.panelAccess, 0);
		showTab(panel);
		// The click makes accessory slot 0, holding item 49 with prefix 65, the target of the
		// choose calls below.
		panel.clickItemPanel(target, 1);

		// Item 53 replaces item 49, and the prefix reads 0: the old prefix 65 is not carried over.
		panel.chooseItemPanel(ItemObjectDAO.getItemObjectById(53));
		assertEquals(53, target.getItemId());
		assertEquals(0, target.getPrefixId());
		// No choice keeps the slot as it is
		panel.chooseItemPanel(null);
		assertEquals(53, target.getItemId());

		view.updatePlayer();
		// Data gets the picked item with prefix 0, with no trace of the null choice.
		assertEquals(Item.of(53, 0), Data.getPlayer().getAccessories().getItem(0));
	}

	@Test
	void clearAllEmptiesEverySlot() throws Exception {
		view = ViewFixture.showPlayer(dressedPlayer());

		view.getEquipmentPanel().clearAll();
		view.updatePlayer();

		Player saved = Data.getPlayer();
		// Each emptied group compares equal to a freshly created one from Equipment.
		assertEquals(Equipment.createArmor(), saved.getArmor());
		assertEquals(Equipment.createAccessories(), saved.getAccessories());
		assertEquals(Equipment.createSocial(), saved.getSocial());
	}
}
