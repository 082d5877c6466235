package com.fb.tpe.view.ui.field;

import com.fb.tpe.model.data.PrefixObject;
import com.fb.tpe.view.GUI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the prefix chooser's list: the prefix name, with the slot's current prefix in bold
 */
public class PrefixCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = -2389458914250624411L;

	private PrefixObject _curObject;

	public void setCurrentObject(PrefixObject curObject) {
		_curObject = curObject;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		setFont((value == _curObject) ? GUI.fontSsB14 : GUI.fontSsP14);
		setBorder(GUI.borderList);
		if (isSelected) {
			setBackground(GUI.colorPrefixSelCell);
		} else if (cellHasFocus) {
			setBackground(GUI.colorPrefixFocusCell);
		} else {
			setBackground(GUI.colorPrefixCell);
		}

		return this;
	}

}
