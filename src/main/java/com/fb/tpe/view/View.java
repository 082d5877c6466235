/*
 * Builds the main window: a fixed-size frame with the menu bar and a tabbed pane of six editor
 * panels. It forwards populateFields and updatePlayer to all six panels in tab order. The tab pane
 * starts disabled in initGUI and is enabled only by populateFields. The title shows a name in
 * brackets, plus a trailing asterisk while updateTitle(true) is in effect. Window-closing events
 * go through TerrariaPlayerEditor.exitApp, which can stop the window from closing.
 */
package com.fb.tpe.view;

import com.fb.tpe.Data;
import com.fb.tpe.TerrariaPlayerEditor;
import com.fb.tpe.model.Model;
import com.fb.tpe.view.menu.Menu;
import com.fb.tpe.view.panel.BankPanel;
import com.fb.tpe.view.panel.BuffsPanel;
import com.fb.tpe.view.panel.CharacterPanel;
import com.fb.tpe.view.panel.EquipmentPanel;
import com.fb.tpe.view.panel.InventoryPanel;
import com.fb.tpe.view.panel.SafePanel;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class View extends JFrame {
	private static final long serialVersionUID = 174352377814555157L;
	
	URL imagePath;
	Image imageApp;
	
	Menu menuBar;
	
	JTabbedPane tpContent;
	CharacterPanel characterPanel;
	EquipmentPanel equipmentPanel;
	InventoryPanel inventoryPanel;
	BankPanel bankPanel;
	SafePanel safePanel;
	BuffsPanel buffsPanel;
	
	ImageIcon iconCharacter;
	ImageIcon iconEquipment;
	ImageIcon iconInventory;
	ImageIcon iconBank;
	ImageIcon iconSafe;
	ImageIcon iconBuffs;
	
	public View() {
		super(Data.APP_TITLE);
		
		// These UIManager defaults are set before initGUI builds any component, so tooltips in all
		// panels use this background and font.
		UIManager.put("ToolTip.background", GUI.colorPopupBack);
		UIManager.put("ToolTip.font", GUI.fontSsP14);
		
		initGUI();
	}
	
	/**
	 * Wraps the same application Image in a new ImageIcon on each call.
	 */
	public ImageIcon getAppImage() {
		return new ImageIcon(imageApp);
	}
	
	public CharacterPanel getCharacterPanel() {
		return characterPanel;
	}
	
	public EquipmentPanel getEquipmentPanel() {
		return equipmentPanel;
	}
	
	public InventoryPanel getInventoryPanel() {
		return inventoryPanel;
	}
	
	public BankPanel getBankPanel() {
		return bankPanel;
	}
	
	public SafePanel getSafePanel() {
		return safePanel;
	}
	
	public BuffsPanel getBuffsPanel() {
		return buffsPanel;
	}
	
	public Menu getMenu() {
		return menuBar;
	}
	
	public void populateFields() {
		// Index 0 is the Character tab, given the addTab order in initGUI. Enabling the pane here
		// is what unlocks the tabs after startup.
		tpContent.setSelectedIndex(0);
		tpContent.setEnabled(true);
		
		characterPanel.populateFields();
		equipmentPanel.populateFields();
		inventoryPanel.populateFields();
		bankPanel.populateFields();
		safePanel.populateFields();
		buffsPanel.populateFields();
	}
	
	public void updatePlayer() {
		// Each panel is asked to update in the same order the tabs were added.
		characterPanel.updatePlayer();
		equipmentPanel.updatePlayer();
		inventoryPanel.updatePlayer();
		bankPanel.updatePlayer();
		safePanel.updatePlayer();
		buffsPanel.updatePlayer();
	}
	
	public void setupTitle(String name) {
		// The title is rebuilt from APP_TITLE each time, so any asterisk added earlier is dropped;
		// for example a name of "Bob" gives "APP_TITLE [Bob]".
		String title = Data.APP_TITLE + " [" + name + "]";
		setTitle(title);
	}
	
	/**
	 * Calling this repeatedly has the same effect as calling it once. For example, true turns "T
	 * [Bob]" into "T [Bob]*" and a second true leaves it unchanged; false removes exactly one
	 * trailing asterisk and does nothing if there is none.
	 */
	public void updateTitle(boolean changed) {
		String title = getTitle();
		
		if (changed) {
			if (!title.endsWith("*")) {
				setTitle(title + "*");
			}
		} else {
			if (title.endsWith("*")) {
				title = title.substring(0, title.length() - 1);
				setTitle(title);
			}
		}
	}
	
	private void initGUI() {
		getContentPane().setBackground(GUI.colorFrameBack);
		
		// EXIT_ON_CLOSE only runs when processWindowEvent passes the closing event on to super,
		// that is, when exitApp returns true.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLayout(new BorderLayout());
		setResizable(false);
		
		setBackground(GUI.colorFrameBack);
		
		String iconPath = Data.APP_ICON;
		// The icon is looked up on the classpath through the class loader, not as a file-system
		// path.
		imagePath = View.class.getClassLoader().getResource(iconPath);
		imageApp = Toolkit.getDefaultToolkit().createImage(imagePath);
		setIconImage(imageApp);
		
		menuBar = new Menu();
		menuBar.setOpaque(false);
		
		tpContent = new JTabbedPane();
		tpContent.setBackground(GUI.colorFrameBack);
		tpContent.setOpaque(false);
		// The tabs stay disabled until populateFields is called.
		tpContent.setEnabled(false);
		
		characterPanel = new CharacterPanel();
		equipmentPanel = new EquipmentPanel();
		inventoryPanel = new InventoryPanel();
		bankPanel = new BankPanel();
		safePanel = new SafePanel();
		buffsPanel = new BuffsPanel();
		
		iconCharacter = Model.loadImageIcon(GUI.TAB_CHAR);
		iconEquipment = Model.loadImageIcon(GUI.TAB_EQUP);
		iconInventory = Model.loadImageIcon(GUI.TAB_INVE);
		iconBank = Model.loadImageIcon(GUI.TAB_BANK);
		iconSafe = Model.loadImageIcon(GUI.TAB_SAFE);
		iconBuffs = Model.loadImageIcon(GUI.TAB_BUFF);
		
		setJMenuBar(menuBar);
		add(tpContent, BorderLayout.CENTER);
		
		// This addTab order sets the tab indices, with Character at 0, which populateFields
		// depends on.
		tpContent.addTab("Character", iconCharacter, characterPanel);
		tpContent.addTab("Equipment", iconEquipment, equipmentPanel);
		tpContent.addTab("Inventory", iconInventory, inventoryPanel);
		tpContent.addTab("Bank", iconBank, bankPanel);
		tpContent.addTab("Safe", iconSafe, safePanel);
		tpContent.addTab("Buffs", iconBuffs, buffsPanel);
	}
	
	@Override
	protected void processWindowEvent(WindowEvent event) {
		boolean proceed = true;
		
		if (event.getID() == WindowEvent.WINDOW_CLOSING) {
			proceed = TerrariaPlayerEditor.exitApp();
		}
		
		if (proceed) {
			super.processWindowEvent(event);
		}
	}
}
