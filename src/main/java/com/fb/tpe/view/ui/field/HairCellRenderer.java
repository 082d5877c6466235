/*
 * Chooser cell renderer for hair styles, using the hair colours and each style's image as its
 * icon.
 */
package com.fb.tpe.view.ui.field;

import com.fb.tpe.model.data.HairObject;
import com.fb.tpe.view.GUI;

import javax.swing.Icon;

/**
 * Renders the hair style chooser: the style's image followed by its number
 */
public class HairCellRenderer extends ChooserCellRenderer {

	private static final long serialVersionUID = 6187325093417425502L;

	public HairCellRenderer() {
		super(GUI.colorHairCell, GUI.colorHairSelCell, GUI.colorHairFocusCell);
	}

	/**
	 * A combo box may also measure its cells with a value that is no hair style.
	 */
	@Override
	protected Icon getObjectIcon(Object value) {
		// Any other value gets no icon, leaving only the text set by the base renderer.
		return (value instanceof HairObject) ? ((HairObject) value).getHairImage() : null;
	}

}
