/*
 * Text field document that accepts an insert only when it is all digits and the text stays within
 * the digit limit.
 */
package com.fb.tpe.view.ui.field;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of an integer field: digits only, at most maxDigits of them
 */
public class DocumentInteger extends PlainDocument {

	private static final long serialVersionUID = 5127342466934212874L;

	/**
	 * Returned by getParent; the insert checks do not use it.
	 */
	private JTextField _parent;
	private int _maxDigits;

	public DocumentInteger(JTextField parent, int maxDigits) {
		_parent = parent;
		_maxDigits = maxDigits;
	}

	public JTextField getParent() {
		return _parent;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		// A failing insert is dropped whole, not trimmed: with a limit of 3 and "12" present,
		// inserting "34" is refused. An empty string passes.
		if (str != null && str.matches("[0-9]*") && getLength() + str.length() <= _maxDigits) {
			super.insertString(offset, str, attr);
		}
	}

}
