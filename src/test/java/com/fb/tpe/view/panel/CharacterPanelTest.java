/*
 * Checks that the character tab shows a player's name, difficulty, gender, life and mana and
 * writes them back to Data on updatePlayer. It also covers the Restore and Set Max buttons under
 * the life/mana limit option, and that randomizing stays within the allowed choices. Each test
 * builds a View through ViewFixture.showPlayer; closeWindows disposes all windows afterwards.
 */
package com.fb.tpe.view.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;
import com.fb.tpe.view.View;
import com.su.slytherin.terraria.player.Player;

import java.awt.Window;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CharacterPanelTest {

	@AfterEach
	void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	/**
	 * Current life, max life, current mana, max mana: the order every expected list below uses.
	 */
	private static List<String> lifeMana(CharacterPanel panel) {
		return List.of(panel.editLifeCur.getText(), panel.editLifeMax.getText(), panel.editManaCur.getText(),
				panel.editManaMax.getText());
	}

	@Test
	void nameDifficultyGenderLifeAndManaShowAndComeBack() throws Exception {
		// Difficulty 2 and male false appear as combo indexes 2 and 1.
		Player player = Player.create("Tester").setDifficulty(2).setMale(false).setLife(250).setLifeMax(300)
				.setMana(40).setManaMax(120);
		View view = ViewFixture.showPlayer(player);
		CharacterPanel panel = view.getCharacterPanel();

		assertEquals("Tester", panel.editName.getText());
		assertEquals(2, panel.comboDifficulty.getSelectedIndex());
		assertEquals(1, panel.comboGender.getSelectedIndex());
		assertEquals(List.of("250", "300", "40", "120"), lifeMana(panel));

		view.updatePlayer();
		Player saved = Data.getPlayer();
		// The difficulty is cast to int so it compares equal to the boxed Integer 2 in the
		// expected list.
		assertEquals(List.of("Tester", 2, false, 250, 300, 40, 120), List.of(saved.getName(),
				(int) saved.getDifficulty(), saved.isMale(), saved.getLife(), saved.getLifeMax(), saved.getMana(),
				saved.getManaMax()));
	}

	@Test
	void restoreCopiesMaxAndSetMaxFollowsTheLifeManaLimit() throws Exception {
		View view = ViewFixture.showPlayer(Player.create().setLife(50).setLifeMax(300).setMana(10).setManaMax(120));
		CharacterPanel panel = view.getCharacterPanel();
		// Each Set Max button's tooltip holds the value from Data it sets.
		assertEquals(Data.CHAR_LIFE_MAX, panel.buttonLifeSetMax.getToolTipText());
		assertEquals(Data.CHAR_MANA_MAX, panel.buttonManaSetMax.getToolTipText());

		// Restore copies max into current: life 50 of 300 becomes 300 of 300, mana 10 of 120
		// becomes 120 of 120. Set Max then raises the maxima to 400 and 200 with the limit on, and
		// to 999 each with it off. Current values stay put throughout.
		panel.buttonLifeRestore.doClick();
		panel.buttonManaRestore.doClick();
		assertEquals(List.of("300", "300", "120", "120"), lifeMana(panel));
		panel.buttonLifeSetMax.doClick();
		panel.buttonManaSetMax.doClick();
		assertEquals(List.of("300", "400", "120", "200"), lifeMana(panel));
		Data.setLimitLifeMana(false);
		panel.buttonLifeSetMax.doClick();
		panel.buttonManaSetMax.doClick();
		assertEquals(List.of("300", "999", "120", "999"), lifeMana(panel));

		view.updatePlayer();
		assertEquals(999, Data.getPlayer().getLifeMax());
		assertEquals(999, Data.getPlayer().getManaMax());

		// An emptied field saved before it loses focus is taken as 0
		panel.editManaCur.setText("");
		// updatePlayer reads the field text directly, so an empty field is stored as 0 rather than
		// the last value.
		view.updatePlayer();
		assertEquals(0, Data.getPlayer().getMana());
	}

	@Test
	void randomizeKeepsGenderAndAppearanceInRange() throws Exception {
		View view = ViewFixture.showPlayer(Player.create());
		CharacterPanel panel = view.getCharacterPanel();
		Set<Boolean> genders = new HashSet<>();
		List<?> choices = List.of(Data.getCharacterColorChoices());

		// Each of the 40 rounds stores its result with updatePlayer and checks that the hairstyle
		// is in the range 0 to HAIR_STYLES minus 1 and that hair and shoe colours are among the
		// offered choices.
		for (int i = 0; i < 40; i++) {
			panel.randomizeCharacter();
			panel.updatePlayer();
			Player saved = Data.getPlayer();
			genders.add(saved.isMale());
			assertTrue(saved.getHairstyle() >= 0 && saved.getHairstyle() < Data.HAIR_STYLES);
			assertTrue(choices.contains(saved.getHairColor()) && choices.contains(saved.getShoeColor()));
		}
		// Both genders come up, and nothing else can be stored
		assertEquals(Set.of(true, false), genders);
		// Randomizing counts as a change to the character.
		assertTrue(Data.getCharacterChanged());
	}
}
