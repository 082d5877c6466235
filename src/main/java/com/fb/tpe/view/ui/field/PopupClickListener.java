/*
 * Mouse listener that shows a one-item popup on the platform's popup trigger and opens the current
 * topic's wiki page when that item is chosen. The owner sets the topic, the item's text is
 * refreshed on each show, and the address is built from Data.WIKI_URL at click time.
 */
package com.fb.tpe.view.ui.field;

import com.fb.tpe.Data;
import com.fb.tpe.view.GUI;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Right-click popup of an item, prefix or buff button, offering the wiki page of its topic
 */
public class PopupClickListener extends MouseAdapter {

	private String _wikiTopic;

	JPopupMenu popupMenu;
	JMenuItem menuWiki;

	/**
	 * One popup and one item per listener, reused for every show.
	 */
	public PopupClickListener() {
		popupMenu = new JPopupMenu();
		popupMenu.setBackground(GUI.colorPopupBack);
		menuWiki = new JMenuItem();
		menuWiki.setFont(GUI.fontSsP14);
		menuWiki.addActionListener(listenerMenuWiki);
		popupMenu.add(menuWiki);
	}

	/**
	 * Null means no topic, and no popup.
	 */
	public void setWikiTopic(String wikiTopic) {
		_wikiTopic = wikiTopic;
	}

	String getWikiAddress() {
		// Spaces become underscores, so the topic Iron Bar gives WIKI_URL followed by Iron_Bar.
		return Data.WIKI_URL + _wikiTopic.replace(' ', '_');
	}

	@Override
	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	// The popup trigger comes with the press on some platforms and with the release on others.
	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger() && _wikiTopic != null) {
			menuWiki.setText("Wiki: " + _wikiTopic);
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	private void clickMenuWiki() {
		String address = getWikiAddress();
		try {
			// Browsing needs desktop support and the BROWSE action; otherwise the address is shown
			// in a dialog instead.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(address));
			} else {
				JOptionPane.showMessageDialog(Data.getView(), "No browser can be opened here.\n" + address,
						Data.APP_NAME, JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			// Any failure, such as a malformed URI or a browser that cannot start, is reported
			// together with the address.
			JOptionPane.showMessageDialog(Data.getView(), "Unable to open " + address + "\n" + e.getMessage(),
					Data.APP_NAME, JOptionPane.ERROR_MESSAGE);
		}
	}

	ActionListener listenerMenuWiki = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			clickMenuWiki();
		}
	};

}
