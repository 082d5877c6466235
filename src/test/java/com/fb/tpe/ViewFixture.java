/*
 * Shared set-up for tests that need the model or a View. The game data is loaded at most once per
 * run; each newView call resets the global settings held in Data and registers a fresh View there.
 * showPlayer then fills that view from a Player and leaves it unchanged and with its controls
 * enabled.
 */
package com.fb.tpe;

import com.fb.tpe.model.Model;
import com.fb.tpe.view.View;
import com.su.slytherin.terraria.player.Player;

/**
 * Test set-up as the start does it: the game data is loaded once, each test gets a new View with
 * the settings at their defaults.
 */
public final class ViewFixture {

	/**
	 * Static, so later test classes in the same run reuse the data already loaded.
	 */
	private static boolean _loaded = false;

	private ViewFixture() {
	}

	public static void loadData() throws Exception {
		if (!_loaded) {
			Model model = new Model();
			Data.setModel(model);
			model.loadData();
			_loaded = true;
		}
	}

	public static View newView() throws Exception {
		loadData();
		// Data's settings are global, so each view starts from the same values whatever an earlier
		// test left behind.
		Data.setUseMaxAmount(true);
		Data.setLimitAmounts(true);
		Data.setLimitLifeMana(true);
		Data.setLimitPrefixes(true);
		Data.setColorSelectors(true);
		Data.setCharLoading(false);
		Data.setPlayerFile(null);
		View view = new View();
		Data.setView(view);
		return view;
	}

	/**
	 * A new View showing the player, with the steps that File > New and Open take.
	 */
	public static View showPlayer(Player player) throws Exception {
		View view = newView();
		Data.setPlayer(player);
		Data.setCharLoading(true);
		view.populateFields();
		Data.setCharLoading(false);
		// Cleared after populateFields, so the shown player starts unchanged, as the chooser tests
		// expect.
		Data.setCharacterClean();
		view.getMenu().setControlsEnabled(true);
		return view;
	}

}
