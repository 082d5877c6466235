/*
 * Checks that the buffs tab shows each stored buff and its time, hands them back to Data equal on
 * updatePlayer, and clears every slot with clearAll. It also checks that the time given to a
 * picked buff follows the Use Max option in Data. Each test builds a View through
 * ViewFixture.showPlayer, and closeWindows disposes every window afterwards.
 */
package com.fb.tpe.view.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;
import com.fb.tpe.model.data.BuffObject;
import com.fb.tpe.model.data.BuffObjectDAO;
import com.fb.tpe.view.View;
import com.fb.tpe.view.ui.panel.BuffPanel;
import com.su.slytherin.terraria.player.Buff;
import com.su.slytherin.terraria.player.BuffList;
import com.su.slytherin.terraria.player.Player;

import java.awt.Window;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BuffsPanelTest {

	private View view;

	@AfterEach
	void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	private static BuffPanel slot(BuffsPanel panel, int index) {
		return (BuffPanel) panel.panelBuffs.getComponent(index);
	}

	/**
	 * Slots 0, 4 and 9 get buffs with set times; all other slots stay empty.
	 */
	private static Player buffedPlayer() {
		Player player = Player.create();
		BuffList buffs = player.getBuffs();
		buffs.setBuff(0, Buff.of(1, 5000)).setBuff(4, Buff.of(20, 1800)).setBuff(9, Buff.of(40, 9999));
		return player.setBuffs(buffs);
	}

	@Test
	void buffsShowWithTimesAndComeBackEqual() throws Exception {
		Player expected = buffedPlayer();
		// The view works on a copy, so expected still holds the original buffs for the final
		// comparison.
		view = ViewFixture.showPlayer(expected.copy());
		BuffsPanel panel = view.getBuffsPanel();

		// assertSame checks identity, so the slots hold the DAO's own buff objects rather than
		// equal copies.
		assertSame(BuffObjectDAO.getBuffObjectByNum(1), slot(panel, 0).getBuffObject());
		assertEquals(5000, slot(panel, 0).getBuffTime());
		assertSame(BuffObjectDAO.getBuffObjectByNum(40), slot(panel, 9).getBuffObject());
		assertEquals(9999, slot(panel, 9).getBuffTime());
		// An unset slot holds the shared EMPTY_BUFF with time 0.
		assertSame(BuffObjectDAO.EMPTY_BUFF, slot(panel, 1).getBuffObject());
		assertEquals(0, slot(panel, 1).getBuffTime());

		view.updatePlayer();
		assertEquals(expected.getBuffs(), Data.getPlayer().getBuffs());
	}

	@Test
	void pickedBuffGetsMaxTimeOnlyWithUseMax() throws Exception {
		view = ViewFixture.showPlayer(buffedPlayer());
		BuffsPanel panel = view.getBuffsPanel();
		BuffPanel target = slot(panel, 4);
		view.pack();
		view.setVisible(true);
		((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, panel)).setSelectedComponent(panel);
		// The click makes slot 4 the target, and both later choose calls write into it.
		panel.clickBuffPanel(target, 0);
		BuffObject gills = BuffObjectDAO.getBuffObjectByNum(4);

		// With Use Max on, the picked buff gets its full time, 7200 for buff 4. After Use Max is
		// turned off, buff 31 gets only 1.
		panel.chooseBuffPanel(gills);
		assertSame(gills, target.getBuffObject());
		assertEquals(7200, target.getBuffTime());
		Data.setUseMaxAmount(false);
		panel.chooseBuffPanel(BuffObjectDAO.getBuffObjectByNum(31));
		assertEquals(1, target.getBuffTime());

		view.updatePlayer();
		// The second choice replaced the first, so Data stores buff 31 with time 1 in slot 4.
		assertEquals(Buff.of(31, 1), Data.getPlayer().getBuffs().getBuff(4));
	}

	@Test
	void clearAllEmptiesEverySlot() throws Exception {
		view = ViewFixture.showPlayer(buffedPlayer());

		view.getBuffsPanel().clearAll();
		view.updatePlayer();

		assertEquals(BuffList.create(), Data.getPlayer().getBuffs());
	}
}
