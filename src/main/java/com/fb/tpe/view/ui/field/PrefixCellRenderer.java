/*
 * Chooser cell renderer for prefixes: passes the prefix colours and keeps the base class's empty
 * icon, so each entry shows only its name.
 */
package com.fb.tpe.view.ui.field;

import com.fb.tpe.view.GUI;

/**
 * Renders the prefix chooser's list: the prefix name, with the slot's current prefix in bold
 */
public class PrefixCellRenderer extends ChooserCellRenderer {

	private static final long serialVersionUID = 3920816720497714712L;

	public PrefixCellRenderer() {
		super(GUI.colorPrefixCell, GUI.colorPrefixSelCell, GUI.colorPrefixFocusCell);
	}

}
