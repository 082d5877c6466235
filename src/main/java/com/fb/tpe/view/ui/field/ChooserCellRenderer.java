/*
 * Base list renderer for the chooser dialogs: DefaultListCellRenderer sets the text, then this
 * applies the subclass's icon, a bold font for the current object and one of three background
 * colours.
 */
package com.fb.tpe.view.ui.field;

import com.fb.tpe.view.GUI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Renders a chooser's list in its own cell colours: the object's icon, if it has one, and its
 * name, with the slot's current object in bold
 */
public class ChooserCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = -2389458914250624411L;

	/**
	 * Compared by identity, so only this very object turns bold, not an equal copy.
	 */
	private Object _curObject;
	private Color _colorCell;
	private Color _colorSelCell;
	private Color _colorFocusCell;

	public ChooserCellRenderer(Color colorCell, Color colorSelCell, Color colorFocusCell) {
		_colorCell = colorCell;
		_colorSelCell = colorSelCell;
		_colorFocusCell = colorFocusCell;
	}

	public void setCurrentObject(Object curObject) {
		_curObject = curObject;
	}

	/**
	 * The icon shown before the name; none by default.
	 */
	protected Icon getObjectIcon(Object value) {
		return null;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// super sets the text and default colours from the value; the lines below then replace
		// icon, font, border and background.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		setIcon(getObjectIcon(value));
		setFont((value == _curObject) ? GUI.fontSsB14 : GUI.fontSsP14);
		setBorder(GUI.borderList);
		// Selection wins over focus, so a cell that is both selected and focused gets the selected
		// colour.
		if (isSelected) {
			setBackground(_colorSelCell);
		} else if (cellHasFocus) {
			setBackground(_colorFocusCell);
		} else {
			setBackground(_colorCell);
		}

		return this;
	}

}
