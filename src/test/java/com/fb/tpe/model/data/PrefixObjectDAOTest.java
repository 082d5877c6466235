/*
 * Checks the prefix filter by item type. With limiting on, each item type gets the empty prefix
 * followed only by the prefix groups listed for that type. With limiting off, every type gets the
 * whole list. It also checks isPrefixAllowed for a few item ids, including an accessory that takes
 * no prefix.
 */
package com.fb.tpe.model.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class PrefixObjectDAOTest {

	@BeforeAll
	static void load() throws Exception {
		ViewFixture.loadData();
	}

	/**
	 * limitPrefixes is a global setting in Data, so it is put back after each test; otherwise a
	 * failure after it was turned off would leak into other classes.
	 */
	@AfterEach
	void resetSetting() {
		Data.setLimitPrefixes(true);
	}

	@Test
	void limitedPrefixesFollowTheItemType() {
		assertEquals(Set.of(PrefixTypes.ACCESSORY, PrefixTypes.UNIVERSAL, PrefixTypes.COMMON), typesFor(1));
		assertEquals(Set.of(PrefixTypes.UNIVERSAL, PrefixTypes.COMMON, PrefixTypes.MELEE), typesFor(28));
		assertEquals(Set.of(PrefixTypes.UNIVERSAL, PrefixTypes.MELEE), typesFor(18));
		assertEquals(Set.of(PrefixTypes.UNIVERSAL, PrefixTypes.COMMON, PrefixTypes.RANGED), typesFor(23));
		assertEquals(Set.of(PrefixTypes.UNIVERSAL, PrefixTypes.COMMON, PrefixTypes.MAGICAL), typesFor(27));
		assertEquals(Set.of(PrefixTypes.UNIVERSAL), typesFor(16));
		// The filtered list always begins with the shared EMPTY_PREFIX, which is why typesFor
		// starts at index 1.
		PrefixObject[] limited = PrefixObjectDAO.getFilteredPrefixes(28);
		assertSame(PrefixObjectDAO.EMPTY_PREFIX, limited[0]);

		// With the limit off the item type is ignored, and even the types given fewest groups
		// above get the full list.
		Data.setLimitPrefixes(false);
		assertEquals(PrefixObjectDAO.getAllPrefixes().length, PrefixObjectDAO.getFilteredPrefixes(28).length);
		assertEquals(PrefixObjectDAO.getAllPrefixes().length, PrefixObjectDAO.getFilteredPrefixes(1).length);
	}

	@Test
	void onlySomeItemsTakeAPrefix() {
		// The check takes item objects looked up by id, so each id must exist in the loaded data.
		assertTrue(PrefixObjectDAO.isPrefixAllowed(ItemObjectDAO.getItemObjectById(4)));
		assertTrue(PrefixObjectDAO.isPrefixAllowed(ItemObjectDAO.getItemObjectById(49)));
		assertFalse(PrefixObjectDAO.isPrefixAllowed(ItemObjectDAO.getItemObjectById(2)));
		assertFalse(PrefixObjectDAO.isPrefixAllowed(ItemObjectDAO.getItemObjectById(84)));
		// The Guide Voodoo Doll is an accessory that takes none.
		assertFalse(PrefixObjectDAO.isPrefixAllowed(ItemObjectDAO.getItemObjectById(267)));
	}

	/**
	 * Collects the prefix groups present after the empty first entry; the order of the prefixes
	 * does not matter here.
	 */
	private static Set<Integer> typesFor(int itemType) {
		Set<Integer> types = new HashSet<>();
		PrefixObject[] prefixes = PrefixObjectDAO.getFilteredPrefixes(itemType);
		for (int i = 1; i < prefixes.length; i++) {
			types.add(prefixes[i].getPrefixType());
		}
		return types;
	}

}
