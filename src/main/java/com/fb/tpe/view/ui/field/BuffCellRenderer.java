/*
 * Chooser cell renderer for buffs: passes the buff colours to ChooserCellRenderer and shows each
 * buff's image as its icon.
 */
package com.fb.tpe.view.ui.field;

import com.fb.tpe.model.data.BuffObject;
import com.fb.tpe.view.GUI;

import javax.swing.Icon;

/**
 * Renders the buff chooser's list: the buff icon and name, with the slot's current buff in bold
 */
public class BuffCellRenderer extends ChooserCellRenderer {

	private static final long serialVersionUID = -6120548837190265417L;

	public BuffCellRenderer() {
		super(GUI.colorBuffCell, GUI.colorBuffSelCell, GUI.colorBuffFocusCell);
	}

	@Override
	protected Icon getObjectIcon(Object value) {
		// Casts without a check, so the list must hold only BuffObject values.
		return ((BuffObject) value).getBuffImage();
	}

}
