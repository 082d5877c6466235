/*
 * Checks that the data files shipped with the editor load into the lookup tables. It does this by
 * spot checks on prefixes, buffs, items, hair styles, icons and colour choices. It also checks
 * that loadPrefixes skips a line with an unknown type and keeps reading the lines after it.
 */
package com.fb.tpe.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;
import com.fb.tpe.model.data.BuffObjectDAO;
import com.fb.tpe.model.data.BuffTypes;
import com.fb.tpe.model.data.HairObjectDAO;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.model.data.PrefixObject;
import com.fb.tpe.model.data.PrefixObjectDAO;
import com.fb.tpe.model.data.PrefixTypes;
import com.fb.tpe.view.GUI;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

public class ModelTest {

	@Test
	void shippedDataLoadsAtStart() throws Exception {
		// loadData must run before any lookup, because the lookup tables are filled by the model
		// load.
		ViewFixture.loadData();

		assertEquals("Legendary", PrefixObjectDAO.getPrefixObjectById(81).getPrefixName());
		assertEquals(PrefixTypes.MELEE, PrefixObjectDAO.getPrefixObjectById(81).getPrefixType());
		assertEquals("Ironskin", BuffObjectDAO.getBuffObjectByNum(5).getBuffName());
		assertEquals(BuffTypes.BUFF, BuffObjectDAO.getBuffObjectByNum(5).getBuffType());
		assertEquals("Copper Shortsword", ItemObjectDAO.getItemObjectById(-15).getItemName());
		assertEquals(31, HairObjectDAO.getHairObjectByNum(31).getHairNum());
		// The hair combo, the hair icons and randomizeCharacter's range all rely on these three
		// counts being equal.
		assertEquals(Data.HAIR_STYLES, HairObjectDAO.getAllHairs().length);
		assertEquals(Data.HAIR_STYLES, GUI.getHairStyleIcons().length);
		assertNotNull(GUI.Icon_Shoe);
		// The first colour choice is the default hair colour, matching AppearanceSubPanel, which
		// gives row i the choice i.
		assertEquals(GUI.colorHair, Data.getCharacterColorChoices()[0]);
	}

	@Test
	void lineWithBadTypeIsSkipped() throws Exception {
		// Loaded straight from a file without the shared model, so a bad line is seen in
		// isolation. Of the lines read, two survive, in file order.
		ArrayList<PrefixObject> prefixes = Model.loadPrefixes("res/test/BadPrefixList.csv");

		assertEquals(2, prefixes.size());
		assertEquals("Large", prefixes.get(0).getPrefixName());
		assertEquals("Hard", prefixes.get(1).getPrefixName());
		assertEquals("+1 defense", prefixes.get(1).getPrefixTip());
	}

}
