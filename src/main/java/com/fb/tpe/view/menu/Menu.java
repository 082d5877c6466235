/*
 * Builds the main menu bar from four menus followed by a non-floating toolbar that holds the File
 * and Actions toolbar buttons between separators. setControlsEnabled switches the File and Actions
 * controls and the character panel together; the Settings and Help menus are not touched.
 */
package com.fb.tpe.view.menu;

import com.fb.tpe.Data;
import com.fb.tpe.view.GUI;

import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public class Menu extends  JMenuBar {

	
	private static final long serialVersionUID = 2872158408714763878L;
	
	MenuFile menuFile;
	MenuActions menuActions;
	MenuSettings menuSettings;
	MenuHelp menuHelp;

	JToolBar toolBar;

	public Menu() {
		super();
		initGUI();
	}
	
	public void setControlsEnabled(boolean enabled) {

		menuFile.setControlsEnabled(enabled);
		menuActions.setControlsEnabled(enabled);

		// Set Attributes.
		Data.getView().getCharacterPanel().setControlsEnabled(enabled);
	}

	private void initGUI() {

		menuFile = new MenuFile(Data.MENU_TXT_FILE, KeyEvent.VK_F);
		menuActions = new MenuActions(Data.MENU_TXT_ACTIONS, KeyEvent.VK_A);
		menuSettings = new MenuSettings(Data.MENU_TXT_SETTINGS, KeyEvent.VK_S);
		menuHelp = new MenuHelp(Data.MENU_TXT_HELP, KeyEvent.VK_H); 

		// Set up ToolBar
		toolBar = new JToolBar("ToolBar");
		toolBar.setBorder(GUI.borderEtched);
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		toolBar.setOpaque(false);

		add(menuFile);
		add(menuActions);
		add(menuSettings);
		add(menuHelp);

		add(toolBar);
		toolBar.addSeparator();
		MenuFile.addToolBarChoices(toolBar);
		toolBar.addSeparator();
		// MenuActions.addToolBarChoices reads static buttons that the MenuActions constructor
		// above creates, so this call has to stay after that construction.
		MenuActions.addToolBarChoices(toolBar);
		toolBar.addSeparator();


	}
	
}
