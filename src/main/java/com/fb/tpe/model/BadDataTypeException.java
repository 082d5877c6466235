/*
 * Checked exception that signals an unrecognised type name, as thrown by BuffTypes.getBuffType.
 */
package com.fb.tpe.model;

/**
 * Custom data type error
 * 
 */
public class BadDataTypeException extends Exception {

	private static final long serialVersionUID 	= 2340912696734946277L;

	public BadDataTypeException() {
		super();
	}

	public BadDataTypeException(String msg) {
		super(msg);
	}

}
