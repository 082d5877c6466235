package com.fb.tpe.view.ui.field;

import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.view.GUI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the item chooser's list: the item icon and name, with the slot's current item in bold
 */
public class ItemCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 4817302551964108233L;

	private ItemObject _curObject;

	public void setCurrentObject(ItemObject curObject) {
		_curObject = curObject;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		setIcon(((ItemObject) value).getItemImage());
		setFont((value == _curObject) ? GUI.fontSsB14 : GUI.fontSsP14);
		setBorder(GUI.borderList);
		if (isSelected) {
			setBackground(GUI.colorItemSelCell);
		} else if (cellHasFocus) {
			setBackground(GUI.colorItemFocusCell);
		} else {
			setBackground(GUI.colorItemCell);
		}

		return this;
	}

}
