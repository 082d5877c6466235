/*
 * Tests three field helpers on their own, outside any View: DocumentInteger, which admits only
 * digits up to a length; DocumentName, which caps text length; and PopupClickListener, which shows
 * a wiki entry on a popup trigger. tearDown runs on the event thread to hide any popup and dispose
 * the frame. Its null checks cover the document tests, which create neither.
 */
package com.fb.tpe.view.ui.field;

import static org.junit.jupiter.api.Assertions.*;

import com.fb.tpe.Data;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FieldTest {

	private JFrame _frame;
	private PopupClickListener _popup;

	@AfterEach
	void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (_popup != null) {
				_popup.popupMenu.setVisible(false);
			}
			if (_frame != null) {
				_frame.dispose();
			}
		});
	}

	@Test
	void integerDocumentTakesDigitsUpToItsMaximum() throws Exception {
		JTextField field = new JTextField();
		field.setDocument(new DocumentInteger(field, 3));
		Document doc = field.getDocument();

		// "12" is accepted and "a" is refused. "3" fills the third place, and "4" would make four
		// digits against a maximum of 3, so the text stays "123".
		doc.insertString(0, "12", null);
		doc.insertString(2, "a", null);
		doc.insertString(2, "3", null);
		doc.insertString(3, "4", null);
		assertEquals("123", field.getText());

		// A string with any non-digit is refused as a whole.
		field.setText("7x");
		// setText first removes the old "123", and the refused insert leaves the field empty.
		assertEquals("", field.getText());
	}

	@Test
	void nameDocumentTakesUpToItsMaximumLength() throws Exception {
		JTextField field = new JTextField();
		field.setDocument(new DocumentName(field, 20));

		// Exactly 20 characters are accepted; adding "!" would make 21 and is refused. A
		// 21-character setText is refused too, after the old text is gone.
		field.setText("Twenty characters ok");
		field.getDocument().insertString(20, "!", null);
		assertEquals("Twenty characters ok", field.getText());

		field.setText("Twenty-one characters");
		assertEquals("", field.getText());
	}

	@Test
	void popupTriggerShowsWikiEntryForTopic() throws Exception {
		JButton button = showButton();
		_popup.setWikiTopic("Iron Broadsword");

		// invokeAndWait runs the dispatch on the event thread and returns only after the listener
		// has handled it, so the popup state is settled before the assertions.
		SwingUtilities.invokeAndWait(() -> button.dispatchEvent(popupTrigger(button)));

		assertTrue(_popup.popupMenu.isVisible());
		assertTrue(_popup.menuWiki.getText().contains("Iron Broadsword"));
		// Spaces in the topic become underscores in the address: "Iron Broadsword" is appended as
		// "Iron_Broadsword".
		assertEquals(Data.WIKI_URL + "Iron_Broadsword", _popup.getWikiAddress());
	}

	@Test
	void popupTriggerWithoutTopicShowsNothing() throws Exception {
		JButton button = showButton();
		_popup.setWikiTopic(null);

		SwingUtilities.invokeAndWait(() -> button.dispatchEvent(popupTrigger(button)));

		// A null topic suppresses the popup entirely.
		assertFalse(_popup.popupMenu.isVisible());
	}

	private JButton showButton() throws Exception {
		JButton button = new JButton("Item");
		_popup = new PopupClickListener();
		button.addMouseListener(_popup);
		// The frame is built and shown on the event thread, so the button is on screen when the
		// popup opens beside it.
		SwingUtilities.invokeAndWait(() -> {
			_frame = new JFrame();
			_frame.add(button);
			_frame.pack();
			_frame.setVisible(true);
		});
		return button;
	}

	private static MouseEvent popupTrigger(JButton button) {
		// A press of button 3 at (5, 5) with click count 1. The true flag marks it as a popup
		// trigger whatever the platform's own trigger gesture is.
		return new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3);
	}

}
