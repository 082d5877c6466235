/*
 * Builds the File menu and its toolbar buttons, and runs the character life cycle: new, open,
 * save, save as and exit. Each item and its button share one listener, which calls an event
 * method; that method asks about unsaved changes, shows a chooser if needed, then calls
 * newCharacter, openCharacter or saveCharacter. Those three move data between the model, the
 * shared state in Data and the view. Opening reads a Player and records its file before
 * loadCharacter fills the view, while saving first pulls the view's edits into the Player.
 * loadCharacter then marks the character clean and enables Save and Save As, which start disabled.
 */
package com.fb.tpe.view.menu;

import com.fb.tpe.Data;
import com.fb.tpe.TerrariaPlayerEditor;
import com.fb.tpe.view.GUI;
import com.su.slytherin.terraria.player.ParseException;
import com.su.slytherin.terraria.player.Player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * File menu: creating, opening and saving characters, and leaving the editor. New, Open, Save and
 * Save As are paired with toolbar buttons that share their listeners.
 */
public class MenuFile extends JMenu {

	private static final long serialVersionUID = 3619204317455920542L;

	/**
	 * Name passed to Player.createDefault when New is chosen.
	 */
	private static final String NEW_NAME = "New Player";

	/**
	 * Kept by the constructor so initGUI can apply it to this menu.
	 */
	private int _mnemonic;

	JMenuItem menuFileNew;
	/**
	 * These buttons are static, so the instance built last decides which buttons addToolBarChoices
	 * adds. They are null until a constructor has run.
	 */
	static JButton buttonFileNew;

	JMenuItem menuFileOpen;
	static JButton buttonFileOpen;

	JMenuItem menuFileSave;
	static JButton buttonFileSave;

	JMenuItem menuFileSaveAs;
	static JButton buttonFileSaveAs;

	JMenuItem menuFileExit;

	/**
	 * The listener fields are initialized before the constructor body runs, so initGUI can hand
	 * them to the items and buttons.
	 */
	public MenuFile(String menuName, int mnemonic) {
		super(menuName);
		this._mnemonic = mnemonic;
		initGUI();
	}

	/**
	 * Call this after a MenuFile has been constructed. It adds the four buttons in menu order;
	 * Exit has no button.
	 */
	public static void addToolBarChoices(JToolBar toolbar) {

		// File Actions
		toolbar.add(buttonFileNew);
		toolbar.add(buttonFileOpen);
		toolbar.add(buttonFileSave);
		toolbar.add(buttonFileSaveAs);

	}

	/**
	 * Only Save and Save As are switched. New, Open and Exit stay enabled whatever is passed.
	 */
	public void setControlsEnabled(boolean enabled) {

		menuFileSave.setEnabled(enabled);
		buttonFileSave.setEnabled(enabled);

		menuFileSaveAs.setEnabled(enabled);
		buttonFileSaveAs.setEnabled(enabled);

	}

	/**
	 * Shows the player in the editor. The loading flag keeps populateFields from marking the
	 * character as changed.
	 */
	public void loadCharacter(Player player) {
		// The player is stored first because panels such as SafePanel read it from Data in
		// populateFields.
		Data.setPlayer(player);
		Data.setCharLoading(true);
		// The finally clears the flag even if populating throws, so later edits are still tracked
		// as changes.
		try {
			Data.getView().populateFields();
		} finally {
			Data.setCharLoading(false);
		}
		// Clean is set after populating, so the state just loaded counts as saved.
		Data.setCharacterClean();
		Data.getView().getMenu().setControlsEnabled(true);
	}

	public void newCharacter() {
		// With the file cleared, the next Save goes through Save As instead of writing over the
		// file opened last.
		Data.setPlayerFile(null);
		loadCharacter(Player.createDefault(NEW_NAME));
	}

	/**
	 * The file is read before anything else is touched, so a failure leaves the editor as it was.
	 */
	public void openCharacter(File file) throws IOException, ParseException {
		Player player = Data.getModel().loadPlayer(file);
		Data.setPlayerFile(file);
		loadCharacter(player);
	}

	public void saveCharacter(File file) throws IOException {
		// Edits still held in the view are written into the Player first; without this the file
		// would hold the state from the last load.
		Data.getView().updatePlayer();
		Data.getModel().savePlayer(file, Data.getPlayer());
		// The file is recorded and the character marked clean only after savePlayer returns, so a
		// failed write keeps the old file and the changed flag.
		Data.setPlayerFile(file);
		Data.setCharacterClean();
	}

	public void eventMenuFileNew() {
		if (confirmDiscard()) {
			newCharacter();
		}
	}

	public void eventMenuFileOpen() {
		// Agreeing to discard and then cancelling the chooser leaves the current character, still
		// with its changes.
		if (!confirmDiscard()) {
			return;
		}

		// A null folder, when the players folder is missing, makes JFileChooser start in its
		// default directory.
		JFileChooser chooser = createChooser(playersFolder());
		if (chooser.showOpenDialog(Data.getView()) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			try {
				openCharacter(file);
			} catch (ParseException | IOException e) {
				showError("Unable to open " + file.getName() + "\n" + e.getMessage());
			}
		}
	}

	/**
	 * A character that was never saved has no file yet, so Save falls back to Save As.
	 */
	public void eventMenuFileSave() {
		if (Data.getPlayerFile() == null) {
			eventMenuFileSaveAs();
		} else {
			try {
				saveCharacter(Data.getPlayerFile());
			} catch (IOException e) {
				showError("Unable to save " + Data.getPlayerFile().getName() + "\n" + e.getMessage());
			}
		}
	}

	public void eventMenuFileSaveAs() {
		// Starts in the current file's folder, or in the players folder for a character that has
		// no file yet.
		File dir = (Data.getPlayerFile() != null) ? Data.getPlayerFile().getParentFile() : playersFolder();

		JFileChooser chooser = createChooser(dir);
		// Proposes the character's name plus .plr, so a character named Hero gives Hero.plr.
		chooser.setSelectedFile(new File(dir, Data.getView().getCharacterPanel().getCharacterName() + ".plr"));
		if (chooser.showSaveDialog(Data.getView()) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File file = chooser.getSelectedFile();
		// The test ignores case: hero.PLR is kept as it is, while hero becomes hero.plr.
		if (!file.getName().toLowerCase().endsWith(".plr")) {
			file = new File(file.getParentFile(), file.getName() + ".plr");
		}
		// 0 is YES_OPTION. Choosing No or closing the dialog leaves the existing file untouched.
		if (file.exists() && JOptionPane.showConfirmDialog(Data.getView(), Data.OVERWRITE_MSG, Data.CONFIRM_TITLE, JOptionPane.YES_NO_OPTION) != 0) {
			return;
		}

		try {
			saveCharacter(file);
		} catch (IOException e) {
			showError("Unable to save " + file.getName() + "\n" + e.getMessage());
		}
	}

	/**
	 * exitApp decides whether leaving may go on; only a true result ends the process, with status
	 * 0.
	 */
	public void eventMenuFileExit() {
		if (TerrariaPlayerEditor.exitApp()) {
			System.exit(0);
		}
	}

	/**
	 * Returns true when there are no unsaved changes, or the user chose to drop them.
	 */
	private boolean confirmDiscard() {
		// With no changes the check stops early and no dialog is shown; 0 is YES_OPTION, so No or
		// closing the dialog keeps the character.
		return !Data.getCharacterChanged()
				|| JOptionPane.showConfirmDialog(Data.getView(), Data.CONFIRM_CHR_MSG, Data.CONFIRM_TITLE, JOptionPane.YES_NO_OPTION) == 0;
	}

	/**
	 * The game's players folder under the user's documents, or null when it does not exist.
	 */
	private File playersFolder() {
		// A path that is missing or is a plain file also gives null, which the choosers treat as
		// their default start folder.
		File folder = new File(FileSystemView.getFileSystemView().getDefaultDirectory(), Data.PLAYERS_FOLDER);
		return folder.isDirectory() ? folder : null;
	}

	private JFileChooser createChooser(File dir) {
		// The filter only narrows what the dialog lists; a typed name without .plr is extended in
		// eventMenuFileSaveAs.
		JFileChooser chooser = new JFileChooser(dir);
		chooser.setFileFilter(new FileNameExtensionFilter("Player files (*.plr)", "plr"));
		return chooser;
	}

	private void showError(String message) {
		// The main view is the parent, so the dialog is placed over it.
		JOptionPane.showMessageDialog(Data.getView(), message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	private void initGUI() {

		this.setFont(GUI.fontSsP14);
		this.setMnemonic(_mnemonic);

		// Save and Save As start disabled, with their buttons. setControlsEnabled turns them on once a
		// character is loaded.
		menuFileNew = MenuActions.setupMenuItem(Data.MENU_TXT_FILE_NEW, Data.MENU_TIP_FILE_NEW,
				KeyEvent.VK_N, KeyEvent.VK_N, listenerMenuFileNew, true);
		// The button reuses the item's listener, so clicking it runs the same event method.
		buttonFileNew = MenuActions.setupMenuButton(GUI.ACTIONS_NEW, Data.MENU_TIP_FILE_NEW, listenerMenuFileNew, true);

		menuFileOpen = MenuActions.setupMenuItem(Data.MENU_TXT_FILE_OPEN, Data.MENU_TIP_FILE_OPEN,
				KeyEvent.VK_O, KeyEvent.VK_O, listenerMenuFileOpen, true);
		buttonFileOpen = MenuActions.setupMenuButton(GUI.ACTIONS_OPEN, Data.MENU_TIP_FILE_OPEN, listenerMenuFileOpen, true);

		menuFileSave = MenuActions.setupMenuItem(Data.MENU_TXT_FILE_SAVE, Data.MENU_TIP_FILE_SAVE,
				KeyEvent.VK_S, KeyEvent.VK_S, listenerMenuFileSave, false);
		buttonFileSave = MenuActions.setupMenuButton(GUI.ACTIONS_SAVE, Data.MENU_TIP_FILE_SAVE, listenerMenuFileSave, false);

		// Save As and Exit pass 0 as the second key, while New, Open and Save pass their letter
		// twice; what each key does is set in MenuActions.
		menuFileSaveAs = MenuActions.setupMenuItem(Data.MENU_TXT_FILE_SAVEAS, Data.MENU_TIP_FILE_SAVEAS,
				KeyEvent.VK_A, 0, listenerMenuFileSaveAs, false);
		buttonFileSaveAs = MenuActions.setupMenuButton(GUI.ACTIONS_SAVEAS, Data.MENU_TIP_FILE_SAVEAS, listenerMenuFileSaveAs, false);

		menuFileExit = MenuActions.setupMenuItem(Data.MENU_TXT_FILE_EXIT, Data.MENU_TIP_FILE_EXIT,
				KeyEvent.VK_X, 0, listenerMenuFileExit, true);

		this.add(menuFileNew);
		this.add(menuFileOpen);
		this.add(menuFileSave);
		this.add(menuFileSaveAs);
		// The separator sets Exit apart from the file actions.
		this.addSeparator();
		this.add(menuFileExit);

	}

	/**
	 * Each listener only forwards to its public event method, so callers can also run an action
	 * without an event.
	 */
	ActionListener listenerMenuFileNew = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuFileNew();
		}
	};

	ActionListener listenerMenuFileOpen = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuFileOpen();
		}
	};

	ActionListener listenerMenuFileSave = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuFileSave();
		}
	};

	ActionListener listenerMenuFileSaveAs = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuFileSaveAs();
		}
	};

	ActionListener listenerMenuFileExit = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuFileExit();
		}
	};

}
