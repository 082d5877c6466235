/*
 * Checks the menu bar's file actions (new, save, open), its settings check boxes and its help text
 * against a fresh View from ViewFixture in every test. Each action is judged both by what the
 * window shows and by the static state in Data: the player, the player file and the option flags.
 * A trailing "*" on the window title marks unsaved changes, so several tests read the title to see
 * whether an action left the character clean. setUp must run first because every test works
 * through _menu, taken from that view.
 */
package com.fb.tpe.view.menu;

import static org.junit.jupiter.api.Assertions.*;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;
import com.fb.tpe.view.View;
import com.fb.tpe.view.ui.field.DocumentName;
import com.fb.tpe.view.ui.panel.ItemPanel;
import com.su.slytherin.terraria.player.ParseException;
import com.su.slytherin.terraria.player.Player;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {

	/**
	 * JUnit gives each test its own temporary directory, so the .plr files written here never
	 * outlive the run.
	 */
	@TempDir
	Path tempDir;

	private View _view;
	private Menu _menu;

	@BeforeEach
	void setUp() throws Exception {
		_view = ViewFixture.newView();
		_menu = _view.getMenu();
	}

	@AfterEach
	void tearDown() {
		_view.dispose();
	}

	@Test
	void newCharacterShowsDefaultCharacterUnchanged() {
		// A new character gets the default starting items in its first three inventory slots and a
		// placeholder name, with no "*" mark. No file is bound yet, yet Save is already enabled.
		_menu.menuFile.newCharacter();

		Container inventory = (Container) _view.getInventoryPanel().getComponent(0);
		assertEquals(-15, ((ItemPanel) inventory.getComponent(0)).getItemId());
		assertEquals(-13, ((ItemPanel) inventory.getComponent(1)).getItemId());
		assertEquals(-16, ((ItemPanel) inventory.getComponent(2)).getItemId());
		assertTrue(_view.getTitle().contains("[New Player]"));
		assertFalse(_view.getTitle().endsWith("*"));
		assertNull(Data.getPlayerFile());
		assertTrue(_menu.menuFile.menuFileSave.isEnabled());
		assertTrue(_menu.menuFile.menuFileSaveAs.isEnabled());
		assertTrue(_menu.menuActions.menuActionsClearAll.isEnabled());
	}

	@Test
	void fileControlsWaitForACharacter() {
		// With no character loaded, only New and Open are usable; saving and randomizing wait
		// until a character exists.
		assertFalse(_menu.menuFile.menuFileSave.isEnabled());
		assertFalse(_menu.menuFile.menuFileSaveAs.isEnabled());
		// buttonFileSave is a static field, so its enabled state is read without going through
		// this view's menu.
		assertFalse(MenuFile.buttonFileSave.isEnabled());
		assertFalse(_menu.menuActions.menuActionsRandomize.isEnabled());
		assertTrue(_menu.menuFile.menuFileNew.isEnabled());
		assertTrue(_menu.menuFile.menuFileOpen.isEnabled());
	}

	@Test
	void editIsMarkedSavedAndOpenedAgain() throws Exception {
		File file = tempDir.resolve("Edited.plr").toFile();
		_menu.menuFile.newCharacter();

		// Typing into the name field counts as an edit, so the title gains the "*" mark at once.
		nameField(_view).setText("Edited");
		assertTrue(_view.getTitle().endsWith("*"));

		// Saving clears the mark and binds the file in Data, which the reopened view checks below.
		_menu.menuFile.saveCharacter(file);
		assertFalse(_view.getTitle().endsWith("*"));
		assertEquals(file, Data.getPlayerFile());
		// The first view is disposed before a second is built, and _view is reassigned so tearDown
		// disposes the one still open.
		_view.dispose();

		_view = ViewFixture.newView();
		_view.getMenu().menuFile.openCharacter(file);

		assertEquals("Edited", _view.getCharacterPanel().getCharacterName());
		assertEquals("Edited", Data.getPlayer().getName());
		assertEquals(file, Data.getPlayerFile());
		assertFalse(_view.getTitle().endsWith("*"));
	}

	@Test
	void openingAnotherFileKindKeepsCurrentCharacter() throws Exception {
		File saved = tempDir.resolve("Kept.plr").toFile();
		File garbage = tempDir.resolve("Garbage.plr").toFile();
		// Random seeded with 7 makes the same 1000 bytes on every run, so a parse failure here
		// repeats the same way.
		byte[] bytes = new byte[1000];
		new Random(7).nextBytes(bytes);
		Files.write(garbage.toPath(), bytes);
		_menu.menuFile.newCharacter();
		_menu.menuFile.saveCharacter(saved);
		Player player = Data.getPlayer();

		// Either failure type is accepted; what matters is that Data still holds the same player
		// instance, the old file and a clean title afterwards.
		Exception e = assertThrows(Exception.class, () -> _menu.menuFile.openCharacter(garbage));

		assertTrue(e instanceof IOException || e instanceof ParseException, e.toString());
		assertSame(player, Data.getPlayer());
		assertEquals(saved, Data.getPlayerFile());
		assertFalse(_view.getTitle().endsWith("*"));
	}

	@Test
	void settingsCheckBoxesSwitchTheirOptions() {
		_menu.menuFile.newCharacter();
		MenuSettings settings = _menu.menuSettings;
		// The boxes and the option getters are paired by index, so both lists must keep the same
		// order.
		List<JCheckBoxMenuItem> boxes = List.of(settings.menuSettingsUseMax, settings.menuSettingsLimitAmounts,
				settings.menuSettingsLimitLifeMana, settings.menuSettingsPrefixLimits,
				settings.menuSettingsColorSelectors);
		List<BooleanSupplier> options = List.of(Data::getUseMaxAmount, Data::getLimitAmounts,
				Data::getLimitLifeMana, Data::getLimitPrefixes, Data::getColorSelectors);

		for (int i = 0; i < boxes.size(); i++) {
			JCheckBoxMenuItem box = boxes.get(i);
			// Each option starts on. Two clicks turn it off and then back on, so the next box is
			// checked with every option as found. The box text labels any failure.
			assertTrue(box.isSelected(), box.getText());
			assertTrue(options.get(i).getAsBoolean(), box.getText());

			box.doClick();
			assertFalse(options.get(i).getAsBoolean(), box.getText());

			box.doClick();
			assertTrue(options.get(i).getAsBoolean(), box.getText());
		}
	}

	@Test
	void readMeIsLoadedFromClassPath() {
		// The help text comes from the class path; the test asks only that it is not blank and
		// mentions "Inventory".
		String text = _menu.menuHelp.loadReadMe();

		assertFalse(text.isBlank());
		assertTrue(text.contains("Inventory"));
	}

	/** The character tab's name field, the one with a DocumentName. */
	private static JTextField nameField(Container container) {
		// Searches depth first, entering a nested Container before later siblings, so the first
		// match in component order wins; null means no field matched at any depth.
		for (Component child : container.getComponents()) {
			if (child instanceof JTextField field && field.getDocument() instanceof DocumentName) {
				return field;
			}
			if (child instanceof Container inner) {
				JTextField found = nameField(inner);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}
