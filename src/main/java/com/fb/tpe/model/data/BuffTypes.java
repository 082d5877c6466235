/*
 * Maps buff type names to the integer codes stored in BuffObject. The code is the index into
 * BUFF_TYPES, so the constants and the array must keep the same order.
 */
package com.fb.tpe.model.data;

import com.fb.tpe.model.BadDataTypeException;

/**
 * Buff Type Enumeration & Constants
 * 
 */
public class BuffTypes {

	public static final int ALL 										= 0;
	public static final int BUFF 										= 1;
	public static final int DEBUFF 										= 2;
	public static final int STATE 										= 3;

	/**
	 * Equal to BUFF_TYPES.length.
	 */
	public static final int NUM_TYPES 									= 4;
	public static final String[] BUFF_TYPES = { "All", "Buff", "Debuff", "State" };

	/**
	 * Case-insensitive, e.g. "debuff" returns 2. The loop starts at index 1, so "All" is rejected
	 * like any unknown name; a null type throws at equalsIgnoreCase.
	 */
	public static int getBuffType(String type) throws BadDataTypeException {
		int typeNum 													= -1; 
		
		for (int n = 1; n < BUFF_TYPES.length; ++n) {
			if (type.equalsIgnoreCase(BUFF_TYPES[n])) {
				typeNum 												= n;
				break;
			}
		}
		
		if (typeNum == -1) {
			throw new BadDataTypeException("! Buff Type '" + type + "' is not valid");
		}

		return typeNum;
	}

}
