/*
 * Holds the editor's global state as static fields: fixed UI text, file paths and game limits,
 * plus the mutable model, view, player, open file and option flags shared by the whole
 * application. Setters store the shared instances, and getters hand them back to any class without
 * passing references around. The dirty and loading flags work together: edits mark the character
 * changed and refresh the window title, unless a load is in progress. Because the dirty and clean
 * calls go through getView(), the view must be registered before any edit or save touches them.
 */
package com.fb.tpe;

import com.fb.tpe.model.Model;
import com.fb.tpe.view.View;
import com.su.slytherin.terraria.player.Player;

import java.awt.Color;
import java.io.File;

/**
 * Application Data Constants
 * 
 */
public class Data {

	/** Application name and version constants for Version display **/
	public static final String APP_NAME 					= "Terraria Player Editor";
	public static final String APP_VER						= "1.08";
	public static final String APP_ICON						= "res/icon/TerrariaPlayerEditor.png";
	public static final String APP_TITLE					= APP_NAME + " (v" + APP_VER + ")";
	
	/** OS name constant for OS detection **/
	public static final String OS 							= System.getProperty("os.name").toLowerCase();

	/** File & Path constants **/
	public static final String PLAYERS_FOLDER 				= "My Games/Terraria/Players/";
	public static final String README_FILE 					= "res/text/ReadMe-TPE.txt";
	public static final String ITEM_FILE					= "res/text/ItemList.csv";
	public static final String PREFIX_FILE					= "res/text/PrefixList.csv";
	public static final String BUFF_FILE					= "res/text/BuffList.csv";
	public static final String IMAGE_ROOT					= "res/images";

	/** Empty selection values **/
	public static final int NO_SELECTION 					= -1;
	/**
	 * Display names for the empty entry in each chooser; BuffObjectDAO.EMPTY_BUFF uses
	 * NO_BUFF_NAME as both its name and its tip.
	 */
	public static final String NO_ITEM_NAME 				= "No Item";
	public static final String NO_PREFIX_NAME 				= "No Prefix";
	public static final String NO_BUFF_NAME					= "No Buff";
	
	/** Application messages / prompts **/
	public static final String LIBRARY_ERROR				= "Missing class! Is the lib folder present?\n";
	public static final String CONFIRM_CHR_MSG 				= "Character is changed!\nDo you want to continue?";
	public static final String OVERWRITE_MSG 				= "Character exists!\nDo you want to overwrite?";
	/**
	 * The two parts are sentence fragments, joined with text placed between them, e.g. "This will
	 * clear all " + "Buffs" + "!\nDo you want to continue?".
	 */
	public static final String CONFIRM_CLR_MSG_1 			= "This will clear all ";
	public static final String CONFIRM_CLR_MSG_2 			= "!\nDo you want to continue?";
	public static final String CONFIRM_TITLE 				= "Continue?";
	public static final String NO_CARROT					= "This item, the Carrot, is a Collector's Edition only item.\nYou may not add it here.";

	/** Terraria Wiki URL and Anchors **/
	public static final String WIKI_URL 					= "http://wiki.terrariaonline.com/";
	public static final String WIKI_PREFIX 					= "Prefix";

	/** Max Amount Char Names **/
	public static final String CHAR_LIFE_REST 				= "Restore Cur. Life to Maximum Value";
	public static final String CHAR_LIFE_MAX 				= "Set Max Life to Maximum Value";
	public static final String CHAR_MANA_REST 				= "Restore Cur. Mana to Maximum Value";
	public static final String CHAR_MANA_MAX 				= "Set Max Mana to Maximum Value";

	/** Limits **/
	public static final String[] DIFFICULTIES 				= { "Soft Core", "Medium Core", "Hard Core" };
	public static final String[] GENDERS 					= { "Male", "Female" };
	public static final int HAIR_STYLES 					= 32;

	/**
	 * These match the numbers written in MENU_TIP_SETTINGS_LIMIT_LIFE_MANA, so a change here also
	 * needs that tip text changed.
	 */
	public static final int LIFE_MAX 						= 400;
	public static final int MANA_MAX 						= 200;
	
	/**
	 * Same 999 that MENU_TIP_SETTINGS_USE_MAX quotes as the fallback when limits are off.
	 */
	public static final int STACK_MAX 						= 999;
	/**
	 * Top of the 0 to 255 range that java.awt.Color takes for each RGB component.
	 */
	public static final int COLOR_MAX 						= 255;
	
	/**
	 * Slot counts per inventory area; code that walks or sizes these areas depends on them.
	 */
	public static final int SOCIAL_SLOTS 					= 3;
	public static final int ARMOR_SLOTS 					= 3;
	public static final int ACCESS_SLOTS 					= 5;
	public static final int INVE_SLOTS 						= 40;
	public static final int COIN_SLOTS 						= 4;
	public static final int AMMO_SLOTS 						= 4;
	
	public static final int BANK_SLOTS 						= 20;
	public static final int SAFE_SLOTS 						= 20;
	public static final int BUFF_SLOTS 						= 10;
	
	/** Menu Labels and Tool Tips **/
	public static final String MENU_TXT_FILE 				= "File";
	public static final String MENU_TXT_FILE_NEW 			= "New";
	public static final String MENU_TIP_FILE_NEW 			= "Create a new Character";
	public static final String MENU_TXT_FILE_OPEN 			= "Open";
	public static final String MENU_TIP_FILE_OPEN 			= "Open an existing Character";
	public static final String MENU_TXT_FILE_SAVE 			= "Save";
	public static final String MENU_TIP_FILE_SAVE 			= "Save the current Character over the current name";
	public static final String MENU_TXT_FILE_SAVEAS 		= "Save As ...";
	public static final String MENU_TIP_FILE_SAVEAS 		= "Save the current Character with a new file name";
	public static final String MENU_TXT_FILE_EXIT 			= "Exit";
	public static final String MENU_TIP_FILE_EXIT 			= "Exit Terraria Player Editor";

	public static final String MENU_TXT_ACTIONS 			= "Actions";
	public static final String MENU_TXT_ACTIONS_CLEAR_ALL 	 = "Clear All Inventories (incl. Equip, Bank and Safe) and Buffs";
	public static final String MENU_TIP_ACTIONS_CLEAR_ALL 	 = "Erase All Inventories (Equip, Character, Bank, Safe) and Buffs";
	public static final String MENU_TXT_ACTIONS_CLEAR_INVEN  = "Clear Inventory (includes Equip, Bank and Safe)";
	public static final String MENU_TIP_ACTIONS_CLEAR_INVEN  = "Delete Inventory contents - Equipment, Chararacter, Bank, Safe";
	public static final String MENU_TXT_ACTIONS_CLEAR_BUFFS  = "Clear Buffs";
	public static final String MENU_TIP_ACTIONS_CLEAR_BUFFS  = "Remove all Buffs, Debuffs, and States";
	public static final String MENU_TXT_ACTIONS_RANDOMIZE 	 = "Randomize Character Attributes";
	public static final String MENU_TIP_ACTIONS_RANDOMIZE 	 = "Randomly Choose Hair, Color, and Gender";
	
	public static final String MENU_TXT_SETTINGS 			= "Settings";
	public static final String MENU_TXT_SETTINGS_USE_MAX 	 = "Use Max Items / Times";
	public static final String MENU_TIP_SETTINGS_USE_MAX 	 = "Use the Max Count / Time - or 999 if Limts are turned off";
	public static final String MENU_TXT_SETTINGS_LIMIT_AMOUNTS 	= "Limit Max Items / Times";
	public static final String MENU_TIP_SETTINGS_LIMIT_AMOUNTS 	= "Limit Items & Times to published maximums";
	public static final String MENU_TXT_SETTINGS_LIMIT_LIFE_MANA = "Limit Life / Mana";
	public static final String MENU_TIP_SETTINGS_LIMIT_LIFE_MANA = "Limit Life & Mana to 400 & 200";
	public static final String MENU_TXT_SETTINGS_PREFIX_LIMITS 	= "Limit Prefixes for Items";
	public static final String MENU_TIP_SETTINGS_PREFIX_LIMITS 	= "Limit Prefix Chooser to choices available in-game";
	public static final String MENU_TXT_SETTINGS_COLOR_SELECTORS 	= "Use Color Selectors";
	public static final String MENU_TIP_SETTINGS_COLOR_SELECTORS 	= "Use drop downs or direct RGB entry for colors";

	public static final String MENU_TXT_HELP 				= "Help";
	public static final String MENU_TXT_HELP_README 		= "Read Me";
	public static final String MENU_TIP_HELP_README 		= "Display the Read Me file";
	public static final String MENU_TXT_HELP_ABOUT 			= "About";
	public static final String MENU_TIP_HELP_ABOUT 			= "Show the About information";
	
	/** Singleton instances **/
	private static Model _model 							= null;
	private static View _view 								= null;
	private static Player _player 							= null;
	
	/** Player file and editor options **/
	private static File _playerFile							= null;
	/**
	 * All editor options start enabled until a setter turns them off.
	 */
	private static boolean _useMaxAmount 					= true;
	private static boolean _limitAmounts 					= true;
	private static boolean _limitLifeMana 					= true;
	private static boolean _limitPrefixes 					= true;
	private static boolean _colorSelectors 					= true;
	
	/** Editor state flags - Character Changes and Loading **/
	private static boolean _charChanged 					= false;
	private static boolean _charLoading 					= false;

	/**
	 * Running total for the splash screen, starting at 0.
	 */
	private static int _splashProgress 						= 0;

	/** Hair & Shirt Colors **/
	private static Color[] _colorChoices					= null;	
	
	public static Model getModel() {
		return Data._model;
	}
	
	public static void setModel(Model model) {
		Data._model = model;
	}

	public static int getSplashProgress() {
		return Data._splashProgress;
	}

	public static void setSplashProgress(int progress) {
		Data._splashProgress = progress;
	}
	
	/**
	 * Adds to the stored total and returns the new value, e.g. 10 then inc 15 gives 25.
	 */
	public static int incSplashProgress(int inc) {
		return (Data._splashProgress += inc);	
	}

	public static Player getPlayer() {
		return Data._player;
	}

	public static void setPlayer(Player player) {
		Data._player = player;
	}

	public static File getPlayerFile() {
		return Data._playerFile;
	}

	public static void setPlayerFile(File playerFile) {
		Data._playerFile = playerFile;
	}

	public static boolean getUseMaxAmount() {
		return Data._useMaxAmount;
	}

	public static void setUseMaxAmount(boolean useMaxAmount) {
		Data._useMaxAmount = useMaxAmount;
	}

	public static boolean getLimitAmounts() {
		return Data._limitAmounts;
	}

	public static void setLimitAmounts(boolean limitAmounts) {
		Data._limitAmounts = limitAmounts;
	}
	
	public static boolean getLimitLifeMana() {
		return Data._limitLifeMana;
	}

	public static void setLimitLifeMana(boolean limitLifeMana) {
		Data._limitLifeMana = limitLifeMana;
	}
	
	public static boolean getColorSelectors() {
		return Data._colorSelectors;
	}

	public static void setColorSelectors(boolean colorSelectors) {
		Data._colorSelectors = colorSelectors;
	}

	public static boolean getLimitPrefixes() {
		return Data._limitPrefixes;
	}

	public static void setLimitPrefixes(boolean limitPrefixes) {
		Data._limitPrefixes = limitPrefixes;
	}

	public static boolean getCharacterChanged() {
		return Data._charChanged;
	}
	
	/**
	 * Ignored while _charLoading is true, so fields filled in during a load do not count as user
	 * edits; otherwise it sets the flag and refreshes the title through the view, which must
	 * already be set.
	 */
	public static void setCharacterDirty() {
		if (!Data._charLoading) {
			Data._charChanged = true;
			getView().updateTitle(Data._charChanged);
		}
	}
	
	/**
	 * Clears the flag even during loading and always refreshes the title, so a view must be
	 * registered first.
	 */
	public static void setCharacterClean() {
		Data._charChanged = false;
		getView().updateTitle(Data._charChanged);
	}
	
	public static boolean getCharLoading() {
		return Data._charLoading;
	}

	/**
	 * Callers that set this to true must set it back to false, or setCharacterDirty never records
	 * edits.
	 */
	public static void setCharLoading(boolean charLoading) {
		Data._charLoading = charLoading;
	}

	/**
	 * Returns the stored array itself, so changes to its elements are seen by every caller.
	 */
	public static Color[] getCharacterColorChoices() {
		return Data._colorChoices;
	}

	public static void setCharacterColorChoices(Color[] colorChoices) {
		Data._colorChoices = colorChoices;
	}

	public static View getView() {
		return Data._view;
	}
	
	public static void setView(View view) {
		Data._view = view;		
	}
	
	/**
	 * Turns text into an int, returning 0 for empty, non-numeric or out-of-range input; a null
	 * string fails at isEmpty.
	 */
	public static int getIntegerValue(String valStr) {
		int value 										= 0;
		
		// Empty input becomes "0" before parsing, so "" yields 0 without throwing.
		valStr											= (valStr.isEmpty()) ? "0" : valStr; 
	
		try {
			// Integer.parseInt does not trim, so " 5" and "3000000000" both throw, and the method
			// returns 0 for them.
			value										= Integer.parseInt(valStr);
		} catch (NumberFormatException nfe) {
			// NumberFormatException - returns default integer value of 0
		}
	
		return value;
	}

}
