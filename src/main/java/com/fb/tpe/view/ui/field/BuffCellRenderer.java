package com.fb.tpe.view.ui.field;

import com.fb.tpe.model.data.BuffObject;
import com.fb.tpe.view.GUI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the buff chooser's list: the buff icon and name, with the slot's current buff in bold
 */
public class BuffCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = -6120548837190265417L;

	private BuffObject _curObject;

	public void setCurrentObject(BuffObject curObject) {
		_curObject = curObject;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		setIcon(((BuffObject) value).getBuffImage());
		setFont((value == _curObject) ? GUI.fontSsB14 : GUI.fontSsP14);
		setBorder(GUI.borderList);
		if (isSelected) {
			setBackground(GUI.colorBuffSelCell);
		} else if (cellHasFocus) {
			setBackground(GUI.colorBuffFocusCell);
		} else {
			setBackground(GUI.colorBuffCell);
		}

		return this;
	}

}
