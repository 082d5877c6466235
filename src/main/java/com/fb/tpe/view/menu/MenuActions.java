/*
 * Builds the Actions menu and a matching set of toolbar buttons for clear all, clear inventory,
 * clear buffs and randomize. Each menu item and its button share one listener field, so both
 * routes run the same event method. The buttons are static: the constructor creates them and the
 * static addToolBarChoices later places them into a toolbar, so that call needs a MenuActions
 * built first. Every control starts disabled until setControlsEnabled(true) is called.
 */
package com.fb.tpe.view.menu;

import com.fb.tpe.Data;
import com.fb.tpe.model.Model;
import com.fb.tpe.view.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class MenuActions extends JMenu {

	private static final long serialVersionUID = 8275810142110131516L;

	private int _mnemonic;

	JMenuItem menuActionsClearAll;
	/**
	 * Static so addToolBarChoices can reach the buttons without an instance; building another
	 * MenuActions replaces all four.
	 */
	static JButton buttonActionsClearAll;

	JMenuItem menuActionsClearInven;
	static JButton buttonActionsClearInven;
	
	JMenuItem menuActionsClearBuffs;
	static JButton buttonActionsClearBuffs;

	JMenuItem menuActionsRandomize;
	static JButton buttonActionsRandomize;

	public MenuActions(String menuName, int mnemonic) {
		super(menuName);
		this._mnemonic = mnemonic;
		initGUI();
	}

	public static void addToolBarChoices(JToolBar toolbar) {

		// Special Actions		
		toolbar.add(buttonActionsRandomize);
		toolbar.addSeparator();
		toolbar.add(buttonActionsClearAll);
		toolbar.add(buttonActionsClearInven);
		toolbar.add(buttonActionsClearBuffs);

	}

	/**
	 * Each menu item is switched together with its toolbar button so the two routes to an action
	 * never disagree.
	 */
	public void setControlsEnabled(boolean enabled) {

		// Special Actions
		menuActionsClearAll.setEnabled(enabled);
		buttonActionsClearAll.setEnabled(enabled);

		menuActionsClearInven.setEnabled(enabled);
		buttonActionsClearInven.setEnabled(enabled);

		menuActionsClearBuffs.setEnabled(enabled);
		buttonActionsClearBuffs.setEnabled(enabled);

		menuActionsRandomize.setEnabled(enabled);
		buttonActionsRandomize.setEnabled(enabled);

	}

	/**
	 * After a Yes, clears the equipment, inventory, bank, safe and buffs panels in that order.
	 */
	public void eventMenuActionsClearAll() {
	int proceed = 0;

		proceed = JOptionPane.showConfirmDialog(Data.getView(), Data.CONFIRM_CLR_MSG_1 + "Inventory and Buffs" + Data.CONFIRM_CLR_MSG_2, Data.CONFIRM_TITLE, JOptionPane.YES_NO_OPTION);
		// Choosing No or closing the dialog leaves everything untouched.
		if (proceed == JOptionPane.YES_OPTION) {
			Data.getView().getEquipmentPanel().clearAll();
			Data.getView().getInventoryPanel().clearAll();
			Data.getView().getBankPanel().clearAll();
			Data.getView().getSafePanel().clearAll();
			Data.getView().getBuffsPanel().clearAll();
		}
	}

	/**
	 * Clears the same panels as clear all except the buffs panel; choosing No or closing the
	 * dialog changes nothing.
	 */
	public void eventMenuActionsClearInven() {
		int proceed = 0;
			
		proceed = JOptionPane.showConfirmDialog(Data.getView(), Data.CONFIRM_CLR_MSG_1 + "Inventory" + Data.CONFIRM_CLR_MSG_2, Data.CONFIRM_TITLE, JOptionPane.YES_NO_OPTION);
		if (proceed == JOptionPane.YES_OPTION) {
			Data.getView().getEquipmentPanel().clearAll();
			Data.getView().getInventoryPanel().clearAll();
			Data.getView().getBankPanel().clearAll();
			Data.getView().getSafePanel().clearAll();
		}
	}

	/**
	 * Only the buffs panel is cleared, and only after a Yes.
	 */
	public void eventMenuActionsClearBuffs() {
		int proceed = 0;

		proceed = JOptionPane.showConfirmDialog(Data.getView(), Data.CONFIRM_CLR_MSG_1 + "Buffs" + Data.CONFIRM_CLR_MSG_2, Data.CONFIRM_TITLE, JOptionPane.YES_NO_OPTION);
		if (proceed == JOptionPane.YES_OPTION) {
			Data.getView().getBuffsPanel().clearAll();
		}
	}

	/**
	 * Unlike the clear actions, this runs at once with no confirmation dialog.
	 */
	public void eventMenuActionsRandomize() {
		Data.getView().getCharacterPanel().randomizeCharacter();
	}

	private void initGUI() {

		this.setFont(GUI.fontSsP14);
		this.setMnemonic(_mnemonic);

		// Every item and button is created disabled; setControlsEnabled turns them on later.
		menuActionsClearAll = this.setupMenuItem(Data.MENU_TXT_ACTIONS_CLEAR_ALL, Data.MENU_TIP_ACTIONS_CLEAR_ALL,
				KeyEvent.VK_A, 0, listenerMenuActionsClearAll, false);
		buttonActionsClearAll = this.setupMenuButton(GUI.ACTIONS_CLEAR_ALL, Data.MENU_TIP_ACTIONS_CLEAR_ALL,
				listenerMenuActionsClearAll, false);

		menuActionsClearInven = this.setupMenuItem(Data.MENU_TXT_ACTIONS_CLEAR_INVEN, Data.MENU_TIP_ACTIONS_CLEAR_INVEN,
				KeyEvent.VK_I, 0, listenerMenuActionsClearInven, false);
		buttonActionsClearInven = this.setupMenuButton(GUI.ACTIONS_CLEAR_INVEN, Data.MENU_TIP_ACTIONS_CLEAR_INVEN,
				listenerMenuActionsClearInven, false);

		menuActionsClearBuffs = this.setupMenuItem(Data.MENU_TXT_ACTIONS_CLEAR_BUFFS, Data.MENU_TIP_ACTIONS_CLEAR_BUFFS, 
				KeyEvent.VK_B, 0, listenerMenuActionsClearBuffs, false);
		buttonActionsClearBuffs = this.setupMenuButton(GUI.ACTIONS_CLEAR_BUFFS, Data.MENU_TIP_ACTIONS_CLEAR_BUFFS, listenerMenuActionsClearBuffs, false);

		// Randomize alone gets a Ctrl+R accelerator besides its R mnemonic; the clear items pass 0
		// and get none.
		menuActionsRandomize = this.setupMenuItem(Data.MENU_TXT_ACTIONS_RANDOMIZE, Data.MENU_TIP_ACTIONS_RANDOMIZE,
				KeyEvent.VK_R, KeyEvent.VK_R, listenerMenuActionsRandomize, false);
		buttonActionsRandomize = this.setupMenuButton(GUI.ACTIONS_RANDOMIZE, Data.MENU_TIP_ACTIONS_RANDOMIZE,
				listenerMenuActionsRandomize, false);

		this.add(menuActionsClearAll);
		this.add(menuActionsClearInven);
		this.add(menuActionsClearBuffs);

		this.add(menuActionsRandomize);


	}

	/**
	 * Static and package-visible so other menus can build items the same way. A non-zero keyEvent
	 * is a key code turned into a Ctrl+key accelerator, so KeyEvent.VK_R gives Ctrl+R.
	 */
	static JMenuItem setupMenuItem(String menuName, String toolTip, int mnemonic, int keyEvent,
			ActionListener listener, boolean enabled) {
		JMenuItem result = new JMenuItem();
		result.setText(menuName);
		result.setToolTipText(toolTip);
		result.setFont(GUI.fontSsP14);
		result.setMnemonic(mnemonic);
		// A keyEvent of 0 means no accelerator.
		if (keyEvent != 0) {
			result.setAccelerator(KeyStroke.getKeyStroke(keyEvent, InputEvent.CTRL_DOWN_MASK));
		}
		result.setEnabled(enabled);
		result.addActionListener(listener);

		return result;
	}

	/**
	 * imageName is a base name: for "x" the normal icon comes from "x.png" and the rollover icon
	 * from "xRoll.png" through Model.loadImageIcon. With no filled content area, no focus ring and
	 * only a 2-pixel empty border, the button shows as a bare icon.
	 */
	static JButton setupMenuButton(String imageName, String toolTip, ActionListener listener, boolean enabled) {
		JButton result = new JButton();
		result.setBorder(GUI.borderEmpty2px);
		result.setContentAreaFilled(false);
		result.setFocusPainted(false);
		result.setIcon(Model.loadImageIcon(imageName + ".png"));
		result.setRolloverEnabled(true);
		result.setRolloverIcon(Model.loadImageIcon(imageName + "Roll.png"));
		result.setToolTipText(toolTip);
		result.setEnabled(enabled);
		result.addActionListener(listener);

		return result;
	}

	/**
	 * Listener fields are instance initializers, so they already exist when the constructor calls
	 * initGUI and hands them to the items and buttons.
	 */
	ActionListener listenerMenuActionsClearAll = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuActionsClearAll();
		}
	};

	ActionListener listenerMenuActionsClearInven = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuActionsClearInven();
		}
	};

	ActionListener listenerMenuActionsClearBuffs = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuActionsClearBuffs();
		}
	};

	ActionListener listenerMenuActionsRandomize = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuActionsRandomize();
		}
	};

}
