/*
 * Keeps the one shared list of buffs and answers lookups against it. setBuffObjects must run
 * before any getter, because every lookup walks _buffList and a null list throws. Listing methods
 * work on copies, sort them by name, and put EMPTY_BUFF at the front, so index 0 is always the "No
 * Buff" choice.
 */
package com.fb.tpe.model.data;

import com.fb.tpe.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Collection of all Game Buffs
 * 
 */
public class BuffObjectDAO {

	/**
	 * Built with number 0, so its icon path ends in Buff_0.png.
	 */
	public static final BuffObject EMPTY_BUFF 							= new BuffObject(0, Data.NO_BUFF_NAME, 0, 0, Data.NO_BUFF_NAME);

	private static ArrayList<BuffObject> _buffList 						= null;

	public static void setBuffObjects(ArrayList<BuffObject> buffs) {
		_buffList 														= buffs;
	}

	public static BuffObject[] getAllBuffs() {
		// A copy, so sorting and inserting here leave the stored list unchanged.
		ArrayList<BuffObject> buffs 									= new ArrayList<>(_buffList);
		Collections.sort(buffs);
		// Inserted after sorting, so it stays first whatever its name.
		buffs.add(0, EMPTY_BUFF);		
		BuffObject[] buffArray 											= new BuffObject[buffs.size()];
		buffs.toArray(buffArray);

		return buffArray;
	}

	/**
	 * Scans the whole list without stopping, so on duplicate numbers the last match wins; returns
	 * null when none match.
	 */
	public static BuffObject getBuffObjectByNum(int searchNum) {
		BuffObject buffFind 											= null;
		Iterator<BuffObject> iterBuffs 									= _buffList.iterator();

		while (iterBuffs.hasNext()) {
			BuffObject buff 											= iterBuffs.next();
			if (buff != null && buff.getBuffNum() == searchNum) {
				buffFind 												= buff;
			}
		}

		return buffFind;
	}

	/**
	 * Exact, case-sensitive name match; the last match wins and null means not found.
	 */
	public static BuffObject getBuffObjectByName(String searchName) {
		BuffObject buffFind 											= null;
		Iterator<BuffObject> iterBuffs 									= _buffList.iterator();

		while (iterBuffs.hasNext()) {
			BuffObject buff 											= iterBuffs.next();
			if (buff != null && buff.getBuffName().equals(searchName)) {
				buffFind 												= buff;
			}
		}

		return buffFind;
	}

	/**
	 * For ALL, the method delegates to getAllBuffs and ignores addNoItem. For any other type, the
	 * matches are sorted with EMPTY_BUFF first only when addNoItem is true; otherwise they keep
	 * list order.
	 */
	public static BuffObject[] getBuffObjectsByType(int searchType, boolean addNoItem) {
		BuffObject[] result 											= null;
		ArrayList<BuffObject> buffs 									= new ArrayList<>();

		if (searchType != BuffTypes.ALL) {
			Iterator<BuffObject> iterBuffs 								= _buffList.iterator();

			while (iterBuffs.hasNext()) {
				BuffObject buff 										= iterBuffs.next();

				if (buff != null && buff.getBuffType() == searchType) {
					buffs.add(buff);
				}
			}

			if (addNoItem) {
				Collections.sort(buffs);
				buffs.add(0, EMPTY_BUFF);
			}

			result 														= new BuffObject[buffs.size()];
			buffs.toArray(result);

		} else {
			result 														= getAllBuffs();
		}

		return result;
	}

}
