/*
 * Text field document that refuses any insert that would take the text past maxLength characters.
 */
package com.fb.tpe.view.ui.field;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of a name field: at most maxLength characters
 */
public class DocumentName extends PlainDocument {

	private static final long serialVersionUID = -1853307752418861593L;

	private int _maxLength;

	public DocumentName(JTextField parent, int maxLength) {
		_maxLength = maxLength;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		// A long insert is refused whole: with a limit of 5 and "abc" present, "de" fits and "def"
		// is dropped.
		if (str != null && getLength() + str.length() <= _maxLength) {
			super.insertString(offset, str, attr);
		}
	}

}
