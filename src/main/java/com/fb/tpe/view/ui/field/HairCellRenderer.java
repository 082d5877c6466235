package com.fb.tpe.view.ui.field;

import com.fb.tpe.model.data.HairObject;
import com.fb.tpe.view.GUI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the hair style chooser: the style's image followed by its number
 */
public class HairCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 6187325093417425502L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value instanceof HairObject) {
			setIcon(((HairObject) value).getHairImage());
		}
		setFont(GUI.fontSsP14);
		setBorder(GUI.borderList);
		if (isSelected) {
			setBackground(GUI.colorHairSelCell);
		} else if (cellHasFocus) {
			setBackground(GUI.colorHairFocusCell);
		} else {
			setBackground(GUI.colorHairCell);
		}

		return this;
	}

}
