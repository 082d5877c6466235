/*
 * Builds the Settings menu of check box items, each bound to one boolean option in Data. initGUI
 * copies each option's current value into its item's check state, and each listener writes the
 * item's new state back through the matching Data setter, so menu and Data agree while only these
 * items change the options. The options take effect wherever other code reads them; SafePanel, for
 * one, reads the amount options when an item or prefix is chosen. Only the colour selector option
 * also refreshes a panel from here.
 */
package com.fb.tpe.view.menu;

import com.fb.tpe.Data;
import com.fb.tpe.view.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

/**
 * Settings menu: check box items that each switch one editor option in Data. They are always
 * enabled and have no toolbar buttons.
 */
public class MenuSettings extends JMenu {

	private static final long serialVersionUID = 5104729386614280197L;

	private int _mnemonic;

	/**
	 * Kept as fields so each event method can read its item's state after a click.
	 */
	JCheckBoxMenuItem menuSettingsUseMax;
	JCheckBoxMenuItem menuSettingsLimitAmounts;
	JCheckBoxMenuItem menuSettingsLimitLifeMana;
	JCheckBoxMenuItem menuSettingsPrefixLimits;
	JCheckBoxMenuItem menuSettingsColorSelectors;

	public MenuSettings(String menuName, int mnemonic) {
		super(menuName);
		this._mnemonic = mnemonic;
		initGUI();
	}

	/**
	 * Swing toggles the item before firing the action, so isSelected already gives the new value.
	 */
	public void eventMenuSettingsUseMax() {
		Data.setUseMaxAmount(menuSettingsUseMax.isSelected());
	}

	/**
	 * SafePanel reads this only while use max is on: with it off, a stackable item gets STACK_MAX
	 * instead of its own max count.
	 */
	public void eventMenuSettingsLimitAmounts() {
		Data.setLimitAmounts(menuSettingsLimitAmounts.isSelected());
	}

	public void eventMenuSettingsLimitLifeMana() {
		Data.setLimitLifeMana(menuSettingsLimitLifeMana.isSelected());
	}

	public void eventMenuSettingsPrefixLimits() {
		Data.setLimitPrefixes(menuSettingsPrefixLimits.isSelected());
	}

	/**
	 * Unlike the other options, this one changes the appearance panel at once, switching between
	 * color drop downs and RGB entry.
	 */
	public void eventMenuSettingsColorSelectors() {
		Data.setColorSelectors(menuSettingsColorSelectors.isSelected());
		// The option is stored before the refresh, so the appearance panel rebuilds with the new
		// setting.
		Data.getView().getCharacterPanel().getAppearancePanel().updateColorSelectors();
	}

	private void initGUI() {

		this.setFont(GUI.fontSsP14);
		this.setMnemonic(_mnemonic);

		// Each item starts out showing the current value of its option.
		menuSettingsUseMax = this.setupCheckBoxItem(Data.MENU_TXT_SETTINGS_USE_MAX, Data.MENU_TIP_SETTINGS_USE_MAX,
				KeyEvent.VK_U, Data.getUseMaxAmount(), listenerMenuSettingsUseMax);

		menuSettingsLimitAmounts = this.setupCheckBoxItem(Data.MENU_TXT_SETTINGS_LIMIT_AMOUNTS, Data.MENU_TIP_SETTINGS_LIMIT_AMOUNTS,
				KeyEvent.VK_M, Data.getLimitAmounts(), listenerMenuSettingsLimitAmounts);

		menuSettingsLimitLifeMana = this.setupCheckBoxItem(Data.MENU_TXT_SETTINGS_LIMIT_LIFE_MANA, Data.MENU_TIP_SETTINGS_LIMIT_LIFE_MANA,
				KeyEvent.VK_L, Data.getLimitLifeMana(), listenerMenuSettingsLimitLifeMana);

		menuSettingsPrefixLimits = this.setupCheckBoxItem(Data.MENU_TXT_SETTINGS_PREFIX_LIMITS, Data.MENU_TIP_SETTINGS_PREFIX_LIMITS,
				KeyEvent.VK_P, Data.getLimitPrefixes(), listenerMenuSettingsPrefixLimits);

		menuSettingsColorSelectors = this.setupCheckBoxItem(Data.MENU_TXT_SETTINGS_COLOR_SELECTORS, Data.MENU_TIP_SETTINGS_COLOR_SELECTORS,
				KeyEvent.VK_C, Data.getColorSelectors(), listenerMenuSettingsColorSelectors);

		this.add(menuSettingsUseMax);
		this.add(menuSettingsLimitAmounts);
		this.add(menuSettingsLimitLifeMana);
		this.add(menuSettingsPrefixLimits);
		this.add(menuSettingsColorSelectors);

	}

	/**
	 * Gives each item the menu font, its tip, mnemonic and starting state. setSelected fires no
	 * action event, so the starting state is never written back to Data.
	 */
	private JCheckBoxMenuItem setupCheckBoxItem(String text, String tip, int mnemonic, boolean selected,
			ActionListener listener) {
		JCheckBoxMenuItem result = new JCheckBoxMenuItem();
		result.setText(text);
		result.setToolTipText(tip);
		result.setFont(GUI.fontSsP14);
		result.setMnemonic(mnemonic);
		result.setSelected(selected);
		result.addActionListener(listener);

		return result;
	}

	/**
	 * Field initializers run before the constructor body, so these listeners exist when initGUI
	 * adds them to the items.
	 */
	ActionListener listenerMenuSettingsUseMax = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuSettingsUseMax();
		}
	};

	ActionListener listenerMenuSettingsLimitAmounts = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuSettingsLimitAmounts();
		}
	};

	ActionListener listenerMenuSettingsLimitLifeMana = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuSettingsLimitLifeMana();
		}
	};

	ActionListener listenerMenuSettingsPrefixLimits = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuSettingsPrefixLimits();
		}
	};

	ActionListener listenerMenuSettingsColorSelectors = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			eventMenuSettingsColorSelectors();
		}
	};

}
