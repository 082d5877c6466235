/*
 * Drives the character appearance sub-panel inside a shown View and checks that the hair style and
 * seven colours reach the saved Player unchanged, both when colours come from drop-downs and when
 * they are typed as RGB numbers. The mode is a global flag in Data, so each switch sets the flag
 * and then asks the panel to rebuild. Saving goes through View.updatePlayer into Data.getPlayer,
 * or through the panel's own updatePlayer into a fresh Player.
 */
package com.fb.tpe.view.ui.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.View;
import com.fb.tpe.view.panel.EquipmentPanel;
import com.su.slytherin.terraria.player.Player;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AppearanceSubPanelTest {

	/** Not among Data.getCharacterColorChoices() */
	private static final Color ODD = new Color(1, 2, 3);

	/**
	 * Disposes every window, so frames opened by one test do not outlive it.
	 */
	@AfterEach
	void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	/**
	 * Hair style comes first and then the seven colours, so index row + 1 holds the colour of
	 * panel row row.
	 */
	private static List<Object> look(Player p) {
		return List.of(p.getHairstyle(), p.getHairColor(), p.getSkinColor(), p.getEyeColor(), p.getOShirtColor(),
				p.getUShirtColor(), p.getPantsColor(), p.getShoeColor());
	}

	/**
	 * Reads the row's three text fields as red, green and blue; text that is not an integer throws
	 * NumberFormatException.
	 */
	private static Color shownRgb(AppearanceSubPanel panel, int row) {
		return new Color(Integer.parseInt(panel.editRGB[row][0].getText()),
				Integer.parseInt(panel.editRGB[row][1].getText()), Integer.parseInt(panel.editRGB[row][2].getText()));
	}

	private static void useSelectors(AppearanceSubPanel panel, boolean selectors) {
		Data.setColorSelectors(selectors);
		panel.updateColorSelectors();
	}

	/** Sum of the red channel of the Equipment tab's hair preview (a package-private label there). */
	private static long hairPreviewRed(View view) throws ReflectiveOperationException {
		// Read by reflection because the label is package-private and this test lives in another
		// package.
		Field field = EquipmentPanel.class.getDeclaredField("imageHair");
		field.setAccessible(true);
		ImageIcon icon = (ImageIcon) ((JLabel) field.get(view.getEquipmentPanel())).getIcon();
		BufferedImage image = GUI.convertIconToBufferedImage(icon);
		long red = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// Bits 16 to 23 of the packed ARGB int are red, so a total of zero means no pixel
				// has any red.
				red += (image.getRGB(x, y) >> 16) & 0xFF;
			}
		}
		return red;
	}

	@Test
	void hairStyleAndColoursComeBackUnchangedInBothModes() throws Exception {
		// The hair colour is outside the drop-down choices, so the first check shows that the
		// combo keeps it and does not swap it for a listed colour.
		Player expected = Player.create("Tester").setHairstyle(7).setHairColor(ODD).setSkinColor(Color.PINK)
				.setEyeColor(GUI.colorEyes).setOShirtColor(Color.BLACK).setUShirtColor(new Color(10, 200, 77))
				.setPantsColor(Color.CYAN).setShoeColor(new Color(250, 1, 128));
		View view = ViewFixture.showPlayer(expected.copy());
		AppearanceSubPanel panel = view.getCharacterPanel().getAppearancePanel();

		assertEquals(ODD, panel.comboColors[0].getSelectedItem());
		view.updatePlayer();
		assertEquals(look(expected), look(Data.getPlayer()));

		useSelectors(panel, false);
		assertEquals(ODD, shownRgb(panel, 0));
		view.updatePlayer();
		assertEquals(look(expected), look(Data.getPlayer()));

		useSelectors(panel, true);
		view.updatePlayer();
		assertEquals(look(expected), look(Data.getPlayer()));
	}

	@Test
	void rgbEditChangesSavedColourAndPreview() throws Exception {
		View view = ViewFixture.showPlayer(Player.create().setHairstyle(1));
		AppearanceSubPanel panel = view.getCharacterPanel().getAppearancePanel();
		useSelectors(panel, false);
		assertTrue(hairPreviewRed(view) > 0);
		assertFalse(Data.getCharacterChanged());

		// Only the red field of the hair row changes, and nothing is saved, yet the changed flag
		// and the Equipment preview react at once.
		panel.editRGB[0][0].setText("0");

		assertTrue(Data.getCharacterChanged());
		assertEquals(0, hairPreviewRed(view));
		view.updatePlayer();
		// Green 90 and blue 55 stay as they were in the starting hair colour, and only red is now
		// 0.
		Color edited = new Color(0, 90, 55);
		assertEquals(edited, Data.getPlayer().getHairColor());
		// The drop down catches up when the selectors come back
		useSelectors(panel, true);
		assertEquals(edited, panel.comboColors[0].getSelectedItem());
	}

	@Test
	void randomizeKeepsHairStyleAndColoursValidInBothModes() throws Exception {
		View view = ViewFixture.showPlayer(Player.create());
		AppearanceSubPanel panel = view.getCharacterPanel().getAppearancePanel();
		List<Color> choices = List.of(Data.getCharacterColorChoices());
		boolean outsideChoices = false;

		// Both modes run on the same panel, and the loop ends with the Data flag left at false.
		for (boolean selectors : new boolean[] { true, false }) {
			useSelectors(panel, selectors);
			for (int i = 0; i < 20; i++) {
				panel.randomizeCharacter();
				List<Object> look = look(savedBy(panel));
				int hair = (Integer) look.get(0);
				assertTrue(hair >= 0 && hair < Data.HAIR_STYLES, "hair style " + hair);
				for (int row = 0; row < 7; row++) {
					Color color = (Color) look.get(row + 1);
					// Records whether any colour fell outside the list; this is checked only once,
					// after both modes have run.
					outsideChoices |= !choices.contains(color);
					assertEquals(color, selectors ? panel.comboColors[row].getSelectedItem() : shownRgb(panel, row));
					assertTrue(!selectors || choices.contains(color), "colour " + color);
				}
			}
		}
		// The RGB mode is not held to the choices
		assertTrue(outsideChoices);
	}

	/**
	 * Saves the panel's state straight into a new Player, without going through the View or Data.
	 */
	private static Player savedBy(AppearanceSubPanel panel) {
		Player player = Player.create();
		panel.updatePlayer(player);
		return player;
	}
}
