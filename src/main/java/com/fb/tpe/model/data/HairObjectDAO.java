/*
 * Keeps the shared list of hair styles. setHairObjects must run before either getter, because both
 * walk _hairList and a null list throws.
 */
package com.fb.tpe.model.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Collection of all Game Hairs
 * 
 */
public class HairObjectDAO {

	/**
	 * Number 0 is the empty choice; if the stored list also holds a hair numbered 0, getAllHairs
	 * returns 0 twice.
	 */
	private static HairObject EMPTY_HAIR 							= new HairObject(0);
	private static ArrayList<HairObject> _hairList 					= null;

	public static void setHairObjects(ArrayList<HairObject> hairs) {
		_hairList 													= hairs;
	}

	/**
	 * Works on a copy sorted by number, with EMPTY_HAIR inserted afterwards so it is always at
	 * index 0.
	 */
	public static HairObject[] getAllHairs() {
		ArrayList<HairObject> hairs 								= new ArrayList<>(_hairList);
		Collections.sort(hairs);
		hairs.add(0, EMPTY_HAIR);
		HairObject[] hairArray 										= new HairObject[hairs.size()];
		hairs.toArray(hairArray);

		return hairArray;
	}
	
	/**
	 * Scans the whole list without stopping, so on duplicates the last match wins; returns null
	 * when none match.
	 */
	public static HairObject getHairObjectByNum(int searchNum) {
		HairObject hairFind 										= null;
		Iterator<HairObject> iterHair 								= _hairList.iterator();

		while (iterHair.hasNext()) {
			HairObject hair 										= iterHair.next();
			if (hair != null && hair.getHairNum() == searchNum) {
				hairFind 											= hair;
			}
		}

		return hairFind;
	}

}
