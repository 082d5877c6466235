/*
 * Builds the Help menu with two items: one shows the Read Me text in a scrolling, read-only
 * dialog, the other an About box with the app title and image. The Read Me text is read from the
 * class path again each time the item is chosen.
 */
package com.fb.tpe.view.menu;

import com.fb.tpe.Data;
import com.fb.tpe.view.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Help menu: the Read Me text and the About box. Both items are always enabled and have no toolbar
 * buttons.
 */
public class MenuHelp extends JMenu {

	private static final long serialVersionUID = 7391846205518372940L;

	private int _mnemonic;

	JMenuItem menuHelpReadMe;
	JMenuItem menuHelpAbout;

	public MenuHelp(String menuName, int mnemonic) {
		super(menuName);
		this._mnemonic = mnemonic;
		initGUI();
	}

	/**
	 * Reads the Read Me from the class path. A missing resource or a read error gives the error
	 * message as the text.
	 */
	String loadReadMe() {
		// try-with-resources closes the stream on every path. A null stream means the resource is
		// not on the class path; it becomes an IOException so one catch covers both failures.
		try (InputStream in = MenuHelp.class.getClassLoader().getResourceAsStream(Data.README_FILE)) {
			if (in == null) {
				throw new IOException("Resource not found: " + Data.README_FILE);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			// Lines are joined with newlines, so every line ending becomes a newline and no
			// trailing newline is left.
			return reader.lines().collect(Collectors.joining("\n"));
		} catch (IOException e) {
			return e.getMessage();
		}
	}

	public void eventMenuHelpReadMe() {
		// 25 rows by 70 columns sets the area's preferred size, which the scroll pane shows.
		JTextArea text = new JTextArea(loadReadMe(), 25, 70);
		text.setFont(GUI.fontSsP12);
		text.setEditable(false);
		// With the caret at 0 the dialog opens scrolled to the top of the text.
		text.setCaretPosition(0);
		JScrollPane scroll = new JScrollPane(text);

		JOptionPane.showMessageDialog(Data.getView(), scroll, Data.MENU_TXT_HELP_README, JOptionPane.PLAIN_MESSAGE);
	}

	public void eventMenuHelpAbout() {
		JOptionPane.showMessageDialog(Data.getView(), Data.APP_TITLE, Data.MENU_TXT_HELP_ABOUT, JOptionPane.INFORMATION_MESSAGE,
				Data.getView().getAppImage());
	}

	private void initGUI() {

		this.setFont(GUI.fontSsP14);
		this.setMnemonic(_mnemonic);

		// Both items pass 0 as the second key to setupMenuItem, as Exit does in the File menu.
		menuHelpReadMe = MenuActions.setupMenuItem(Data.MENU_TXT_HELP_README, Data.MENU_TIP_HELP_README,
				KeyEvent.VK_R, 0, listenerMenuHelpReadMe, true);

		menuHelpAbout = MenuActions.setupMenuItem(Data.MENU_TXT_HELP_ABOUT, Data.MENU_TIP_HELP_ABOUT,
				KeyEvent.VK_A, 0, listenerMenuHelpAbout, true);

		this.add(menuHelpReadMe);
		this.add(menuHelpAbout);

	}

	ActionListener listenerMenuHelpReadMe = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuHelpReadMe();
		}
	};

	ActionListener listenerMenuHelpAbout = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuHelpAbout();
		}
	};

}
