/*
 * Drives the item, equip, buff and prefix choosers against a real View showing a default player
 * named Tester. Each test opens a chooser as a slot click or a static factory does, then reads the
 * dialog's list model. Pick tests then select an entry and check the slot, the dialog's visibility
 * and the changed flag. Windows that exist before a test are recorded, so opened finds only the
 * new chooser and tearDown disposes only what the test created. All GUI work runs on the event
 * thread through onEdt.
 */
package com.fb.tpe.view.dialog;

import static org.junit.jupiter.api.Assertions.*;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;
import com.fb.tpe.model.data.BuffObject;
import com.fb.tpe.model.data.BuffObjectDAO;
import com.fb.tpe.model.data.BuffTypes;
import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.model.data.PrefixObject;
import com.fb.tpe.model.data.PrefixObjectDAO;
import com.fb.tpe.model.data.PrefixTypes;
import com.fb.tpe.view.View;
import com.fb.tpe.view.ui.panel.BuffPanel;
import com.fb.tpe.view.ui.panel.ItemPanel;
import com.su.slytherin.terraria.player.Player;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ChooserDialogTest {

	/**
	 * Windows that existed before the test; both opened and tearDown ignore these.
	 */
	private Set<Window> _before;
	private View _view;

	@BeforeEach
	void setUp() throws Exception {
		_before = new HashSet<>(Arrays.asList(Window.getWindows()));
		onEdt(() -> {
			// The view is packed and made visible, so slots have a place on screen when clicked.
			_view = ViewFixture.showPlayer(Player.createDefault("Tester"));
			_view.pack();
			_view.setVisible(true);
		});
	}

	@AfterEach
	void tearDown() throws Exception {
		// Reset outside onEdt and before disposal, so it runs even when a test set it before a
		// failure.
		Data.setLimitPrefixes(true);
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				if (!_before.contains(window)) {
					window.dispose();
				}
			}
		});
	}

	@Test
	void ammoSlotChooserListsAmmoAndPickFillsSlot() throws Exception {
		onEdt(() -> {
			// Inventory tab: panelInve, then panelCoinAmmo holding panelCoin and panelAmmo.
			Container coinAmmo = (Container) _view.getInventoryPanel().getComponent(1);
			ItemPanel ammoSlot = (ItemPanel) ((Container) coinAmmo.getComponent(1)).getComponent(0);
			showTab(_view.getInventoryPanel());
			// The 2 passed here is the type that every listed item must have below.
			_view.getInventoryPanel().clickItemPanel(ammoSlot, 2);
			ItemChooserDialog dialog = opened(ItemChooserDialog.class);

			List<Object> items = entries(dialog.listItems);
			// An ammo slot chooser has no type drop down, only the list for its type.
			assertNull(dialog.comboTypes);
			assertSame(ItemObjectDAO.getEmptyItem(), items.get(0));
			assertTrue(items.size() > 2);
			for (int i = 1; i < items.size(); i++) {
				assertEquals(2, ((ItemObject) items.get(i)).getItemType());
			}
			assertSorted(items.subList(1, items.size()));
			// Opening the chooser marks nothing changed; only a pick does.
			assertFalse(Data.getCharacterChanged());

			// Selecting an entry commits at once: the slot is filled, the dialog closes and the
			// title gains an asterisk.
			dialog.listItems.setSelectedIndex(indexOf(items, "Wooden Arrow"));

			assertEquals("Wooden Arrow", ammoSlot.getItemObject().getItemName());
			assertEquals(250, ammoSlot.getItemCount());
			assertFalse(dialog.isVisible());
			assertTrue(Data.getCharacterChanged());
			assertTrue(_view.getTitle().endsWith("*"));
		});
	}

	@Test
	void filterNarrowsListAndKeepsFirstEntry() throws Exception {
		onEdt(() -> {
			// false here means no type drop down. The filter works on the type 2 list.
			ItemChooserDialog.itemChooserDialog(_view, _view.getInventoryPanel(), new Point(10, 10), false, 2,
					ItemObjectDAO.getEmptyItem());
			ItemChooserDialog dialog = opened(ItemChooserDialog.class);
			int all = dialog.listItems.getModel().getSize();

			// Upper-case filter text still matches lower-case names, and the empty item stays
			// first though its name does not match.
			dialog.editFilter.setText("ARROW");

			List<Object> items = entries(dialog.listItems);
			assertTrue(items.size() > 1 && items.size() < all);
			assertSame(ItemObjectDAO.getEmptyItem(), items.get(0));
			for (Object item : items.subList(1, items.size())) {
				assertTrue(item.toString().toLowerCase().contains("arrow"), item.toString());
			}

			// Clearing the filter restores the full list size counted before.
			dialog.editFilter.setText("");
			assertEquals(all, dialog.listItems.getModel().getSize());
		});
	}

	@Test
	void typeDropDownNarrowsListAndKeepsFilter() throws Exception {
		onEdt(() -> {
			// With true and type 0 the dialog offers the type drop down, and its list starts as
			// every item.
			ItemChooserDialog.itemChooserDialog(_view, _view.getInventoryPanel(), new Point(10, 10), true, 0,
					ItemObjectDAO.getEmptyItem());
			ItemChooserDialog dialog = opened(ItemChooserDialog.class);
			assertEquals(ItemObjectDAO.getAllItems().length, dialog.listItems.getModel().getSize());

			dialog.editFilter.setText("helmet");
			// The filter is typed first and then the type is changed, so both narrowings must
			// apply together.
			dialog.comboTypes.setSelectedIndex(4);

			List<Object> items = entries(dialog.listItems);
			assertTrue(items.size() > 1);
			// Compared by name rather than identity, unlike the other tests.
			assertEquals(Data.NO_ITEM_NAME, items.get(0).toString());
			for (Object item : items.subList(1, items.size())) {
				assertEquals(4, ((ItemObject) item).getItemType());
				assertTrue(item.toString().toLowerCase().contains("helmet"), item.toString());
			}
			assertTrue(indexOf(items, "Mining Helmet") > 0);
		});
	}

	@Test
	void equipChooserListsOnlyItsSlotType() throws Exception {
		onEdt(() -> {
			// The equip chooser opens an ItemChooserDialog, so opened looks for that class.
			EquipChooserDialog.equipChooserDialog(_view, _view.getEquipmentPanel(), new Point(10, 10), 4,
					ItemObjectDAO.getEmptyItem());
			ItemChooserDialog dialog = opened(ItemChooserDialog.class);

			List<Object> items = entries(dialog.listItems);
			assertNull(dialog.comboTypes);
			assertSame(ItemObjectDAO.getEmptyItem(), items.get(0));
			for (Object item : items.subList(1, items.size())) {
				assertEquals(4, ((ItemObject) item).getItemType());
			}
			assertTrue(indexOf(items, "Mining Helmet") > 0);
		});
	}

	@Test
	void buffChooserListsAllBuffsAndTypeDropDownNarrows() throws Exception {
		onEdt(() -> {
			_view.getBuffsPanel().clickBuffPanel(buffSlot(), BuffTypes.ALL);
			BuffChooserDialog dialog = opened(BuffChooserDialog.class);

			List<Object> buffs = entries(dialog.listBuffs);
			// With ALL, the list holds exactly the buff table, EMPTY_BUFF first.
			assertEquals(BuffObjectDAO.getAllBuffs().length, buffs.size());
			assertSame(BuffObjectDAO.EMPTY_BUFF, buffs.get(0));
			assertSorted(buffs.subList(1, buffs.size()));

			dialog.comboTypes.setSelectedIndex(BuffTypes.DEBUFF);

			buffs = entries(dialog.listBuffs);
			assertTrue(buffs.size() > 1);
			assertSame(BuffObjectDAO.EMPTY_BUFF, buffs.get(0));
			for (Object buff : buffs.subList(1, buffs.size())) {
				assertEquals(BuffTypes.DEBUFF, ((BuffObject) buff).getBuffType());
			}
		});
	}

	@Test
	void buffPickReachesBuffsPanel() throws Exception {
		onEdt(() -> {
			BuffPanel slot = buffSlot();
			_view.getBuffsPanel().clickBuffPanel(slot, BuffTypes.ALL);
			BuffChooserDialog dialog = opened(BuffChooserDialog.class);
			// Index 1 is the first real buff after EMPTY_BUFF.
			BuffObject choice = (BuffObject) dialog.listBuffs.getModel().getElementAt(1);

			dialog.listBuffs.setSelectedIndex(1);

			assertSame(choice, slot.getBuffObject());
			// A picked buff starts at its maximum time.
			assertEquals(choice.getBuffMaxTime(), slot.getBuffTime());
			assertFalse(dialog.isVisible());
			assertTrue(Data.getCharacterChanged());
		});
	}

	@Test
	void limitedPrefixChooserListsOnlyGroupsOfItemType() throws Exception {
		onEdt(() -> {
			Point point = new Point(600, 100);
			// The point is passed in and changed by the dialog; the null argument means no current
			// prefix.
			PrefixChooserDialog.prefixChooserDialog(_view, _view.getInventoryPanel(), point, 28, null);
			PrefixChooserDialog dialog = opened(PrefixChooserDialog.class);
			// The dialog's right edge is put at the point given.
			assertEquals(600 - dialog.getWidth(), point.x);

			List<Object> prefixes = entries(dialog.listPrefixes);
			assertSame(PrefixObjectDAO.EMPTY_PREFIX, prefixes.get(0));
			assertEquals(Set.of(PrefixTypes.UNIVERSAL, PrefixTypes.COMMON, PrefixTypes.MELEE), types(prefixes));
			assertSorted(prefixes.subList(1, prefixes.size()));
		});
	}

	@Test
	void unlimitedPrefixChooserListsAllPrefixes() throws Exception {
		// Set before the dialog is built, because the filter is applied when the list is made.
		Data.setLimitPrefixes(false);
		onEdt(() -> {
			PrefixChooserDialog.prefixChooserDialog(_view, _view.getInventoryPanel(), new Point(600, 100), 28, null);

			List<Object> prefixes = entries(opened(PrefixChooserDialog.class).listPrefixes);
			assertEquals(PrefixObjectDAO.getAllPrefixes().length, prefixes.size());
			// Accessory prefixes appear only when the limit is off, since type 28 does not get
			// them when limited.
			assertTrue(types(prefixes).contains(PrefixTypes.ACCESSORY));
		});
	}

	/** A slot reports its place on screen, so its tab must be the one shown. */
	private void showTab(Component panel) {
		((JTabbedPane) _view.getContentPane().getComponent(0)).setSelectedComponent(panel);
	}

	/**
	 * Returns the first slot of the Buffs tab's first container, after showing that tab so the
	 * slot has a screen position.
	 */
	private BuffPanel buffSlot() {
		showTab(_view.getBuffsPanel());
		return (BuffPanel) ((Container) _view.getBuffsPanel().getComponent(0)).getComponent(0);
	}

	/** The one chooser of this type opened during the test. */
	private <T extends Window> T opened(Class<T> type) {
		// Fails unless exactly one new window of the type exists, so a chooser left open or opened
		// twice is caught.
		List<T> found = new ArrayList<>();
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && !_before.contains(window)) {
				found.add(type.cast(window));
			}
		}
		assertEquals(1, found.size());
		return found.get(0);
	}

	/**
	 * Copies the model into a list, so the checks can use subList and indexOf.
	 */
	private static List<Object> entries(JList<?> list) {
		ListModel<?> model = list.getModel();
		List<Object> result = new ArrayList<>();
		for (int i = 0; i < model.getSize(); i++) {
			result.add(model.getElementAt(i));
		}
		return result;
	}

	/**
	 * Matches by toString and returns -1 when absent, so a check for a result above 0 also rules
	 * out the empty entry at index 0.
	 */
	private static int indexOf(List<Object> entries, String name) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).toString().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Skips the first entry, the empty prefix.
	 */
	private static Set<Integer> types(List<Object> prefixes) {
		Set<Integer> types = new HashSet<>();
		for (Object prefix : prefixes.subList(1, prefixes.size())) {
			types.add(((PrefixObject) prefix).getPrefixType());
		}
		return types;
	}

	/**
	 * Non-strict, so equal names next to each other pass; the message names the pair out of order.
	 */
	private static void assertSorted(List<Object> entries) {
		for (int i = 1; i < entries.size(); i++) {
			assertTrue(entries.get(i - 1).toString().compareTo(entries.get(i).toString()) <= 0,
					entries.get(i - 1) + " before " + entries.get(i));
		}
	}

	/** Runs the body on the event thread, so no focus event of the choosers comes in between. */
	private static void onEdt(Executable body) throws Exception {
		// A one-element array lets the lambda hand the failure back, since it cannot assign a
		// local variable.
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				body.execute();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		// Errors, including assertion failures, are rethrown as they are so the report shows the
		// original failure; any other throwable is wrapped in an Exception.
		if (failure[0] instanceof Error error) {
			throw error;
		} else if (failure[0] != null) {
			throw new Exception(failure[0]);
		}
	}

}
