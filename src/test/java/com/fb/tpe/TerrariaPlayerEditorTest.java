/*
 * Starts the editor through its main entry point and checks the frame it builds: the menu titles,
 * a toolbar inside the menu bar, and the six tabs, still disabled before any player is loaded. A
 * second test checks that exitApp lets the program end without asking when nothing has changed.
 */
package com.fb.tpe;

import static org.junit.jupiter.api.Assertions.*;

import com.fb.tpe.view.View;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TerrariaPlayerEditorTest {

	private View _view;

	/**
	 * Frames are disposed on the event thread so that later tests do not see them.
	 */
	@AfterEach
	void tearDown() throws Exception {
		if (_view != null) {
			SwingUtilities.invokeAndWait(_view::dispose);
		}
	}

	@Test
	void startShowsLockedEditorWithMenusAndTabs() throws Exception {
		View previous = Data.getView();

		TerrariaPlayerEditor.main(new String[0]);
		// An empty task run with invokeAndWait flushes whatever main queued on the event thread.
		SwingUtilities.invokeAndWait(() -> { });
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to five seconds until Data holds a new view that is actually showing.
		while (!(Data.getView() != previous && Data.getView().isShowing()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		_view = Data.getView();
		assertNotSame(previous, _view);
		assertTrue(_view.isShowing());

		JMenuBar menuBar = _view.getJMenuBar();
		List<String> menus = new ArrayList<>();
		boolean toolBar = false;
		for (Component child : menuBar.getComponents()) {
			if (child instanceof JMenu menu) {
				menus.add(menu.getText());
			}
			// The toolbar sits inside the menu bar next to the menus, not in the content pane.
			toolBar |= child instanceof JToolBar;
		}
		assertEquals(List.of("File", "Actions", "Settings", "Help"), menus);
		assertTrue(toolBar);

		// The tabbed pane is the content pane's first child.
		JTabbedPane tabs = (JTabbedPane) _view.getContentPane().getComponent(0);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.add(tabs.getTitleAt(i));
		}
		assertEquals(List.of("Character", "Equipment", "Inventory", "Bank", "Safe", "Buffs"), titles);
		assertFalse(tabs.isEnabled());
	}

	@Test
	void exitAppGoesOnWhenNothingChanged() throws Exception {
		ViewFixture.loadData();
		_view = new View();
		Data.setView(_view);
		// Clean, so no confirm box is asked for.
		Data.setCharacterClean();

		assertTrue(TerrariaPlayerEditor.exitApp());
	}

}
