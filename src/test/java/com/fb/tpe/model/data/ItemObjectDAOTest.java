/*
 * Checks the item lookup tables after the shared data load. It covers lookups by id and by name
 * and the fallbacks for unknown ones, the lists of one item type with the empty item first, and
 * the parsing of item type names.
 */
package com.fb.tpe.model.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fb.tpe.Data;
import com.fb.tpe.ViewFixture;
import com.fb.tpe.model.BadDataTypeException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class ItemObjectDAOTest {

	/**
	 * Runs once for the class; the data load itself is also guarded by ViewFixture.
	 */
	@BeforeAll
	static void load() throws Exception {
		ViewFixture.loadData();
	}

	@Test
	void lookupsByIdAndName() {
		assertEquals("Copper Pickaxe", ItemObjectDAO.getItemNameById(-13));
		assertEquals(-13, ItemObjectDAO.getItemIdByName("Copper Pickaxe"));
		assertEquals(603, ItemObjectDAO.getItemIdByName("Carrot"));
		// The empty slot and what the list does not know.
		assertEquals(0, ItemObjectDAO.getItemIdByName(""));
		assertEquals(0, ItemObjectDAO.getItemIdByName("No Such Thing"));
		assertEquals(Data.NO_ITEM_NAME, ItemObjectDAO.getItemNameById(0));
		// An unknown id gives an empty name but a null object, so callers must check for null
		// before using the object.
		assertEquals("", ItemObjectDAO.getItemNameById(99999));
		assertNull(ItemObjectDAO.getItemObjectById(99999));
	}

	@Test
	void itemsOfATypeComeSortedAfterTheEmptyItem() {
		// The second argument is true in both calls here, and each resulting list starts with the
		// shared empty item.
		ItemObject[] coins = ItemObjectDAO.getItemObjectsByType(7, true);

		assertEquals(5, coins.length);
		assertSame(ItemObjectDAO.getEmptyItem(), coins[0]);
		for (int i = 1; i < coins.length; i++) {
			assertEquals(7, coins[i].getItemType());
			// The i == 1 case skips the comparison with the empty item at index 0. From there on,
			// names must rise strictly, so no name repeats.
			assertTrue(i == 1 || coins[i - 1].getItemName().compareTo(coins[i].getItemName()) < 0);
		}
		// Asking for ALL returns every item, the empty one included, and no item carries a type
		// outside ITEM_TYPES.
		ItemObject[] all = ItemObjectDAO.getItemObjectsByType(ItemTypes.ALL, true);
		assertSame(ItemObjectDAO.getEmptyItem(), all[0]);
		assertEquals(ItemObjectDAO.getAllItems().length, all.length);
		for (ItemObject item : all) {
			assertTrue(item.getItemType() < ItemTypes.ITEM_TYPES.length);
		}
	}

	@Test
	void itemTypeNames() throws Exception {
		assertEquals(28, ItemTypes.getItemType("broadsword"));
		// ALL cannot be parsed from a name, and a name that is not in the list throws instead of
		// returning a default.
		assertThrows(BadDataTypeException.class, () -> ItemTypes.getItemType("All"));
		assertThrows(BadDataTypeException.class, () -> ItemTypes.getItemType("Sword"));
	}

}
