/*
 * Shows a player's armor, accessory and social equipment as three columns of EquipPanel slots
 * beside a layered character preview, and copies slot contents between those panels and the shared
 * player held by Data. populateFields reads Data.getPlayer() and keeps its three inventories in
 * fields; updatePlayer later writes the panels back into those same inventories and hands the
 * player back to Data, so it must run after a successful populateFields. Clicking a slot or its
 * prefix opens a chooser dialog with this panel as the callback target; the clicked slot is
 * remembered in _equipPanel so the later chooseItemPanel or choosePrefix call knows which slot to
 * change.
 */
package com.fb.tpe.view.panel;

import com.fb.tpe.Data;
import com.fb.tpe.TerrariaPlayerEditor;
import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.model.data.PrefixObject;
import com.fb.tpe.model.data.PrefixObjectDAO;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.dialog.EquipChooserDialog;
import com.fb.tpe.view.dialog.PrefixChooserDialog;
import com.fb.tpe.view.ui.panel.EquipPanel;
import com.fb.tpe.view.ui.panel.EquipPanelInterface;
import com.su.slytherin.terraria.player.Item;
import com.su.slytherin.terraria.player.ItemInv;
import com.su.slytherin.terraria.player.Player;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class EquipmentPanel extends JPanel implements EquipPanelInterface {
	private static final long	serialVersionUID	= -4736593120944378877L;

	/**
	 * Set by populateFields and reused by updatePlayer, which calls its setters and stores it back
	 * into Data.
	 */
	private Player              _player;
	private ItemInv    _armor;
	private ItemInv    _accessories;
	private ItemInv    _social;

	/**
	 * Slot most recently clicked; the target of the chooser callbacks, and null until the first
	 * click.
	 */
	private EquipPanel          _equipPanel;

	/**
	 * Preview area holding panelImage between spacer struts and a caption label.
	 */
	JPanel                      panelAppearance;
	/**
	 * Uses a null layout, so each part image is placed at the pixel offset given to
	 * GUI.setupCharacterImage.
	 */
	JPanel                      panelImage;

	JLabel                      imageChar;
	JLabel                      imageHair;
	JLabel                      imageHead;
	JLabel                      imageHand;
	JLabel                      imageEyes;
	JLabel                      imageOShi;
	JLabel                      imageUShi;
	JLabel                      imagePant;
	JLabel                      imageShoe;

	/**
	 * One row of three columns, holding panelSocial, panelArmor and panelAccess from left to
	 * right.
	 */
	JPanel                      panelSAA;
	JPanel                      panelSocial;
	JPanel                      panelArmor;
	JPanel                      panelAccess;

	public EquipmentPanel() {
		initGUI();
	}

	public void setHair(ImageIcon image) {
		imageHair.setIcon(image);
	}

	public void setHead(ImageIcon image) {
		imageHead.setIcon(image);
	}

	public void setHand(ImageIcon image) {
		imageHand.setIcon(image);
	}

	public void setEyes(ImageIcon image) {
		imageEyes.setIcon(image);
	}

	public void setOShi(ImageIcon image) {
		imageOShi.setIcon(image);
	}

	public void setUShi(ImageIcon image) {
		imageUShi.setIcon(image);
	}

	public void setPant(ImageIcon image) {
		imagePant.setIcon(image);
	}

	public void setShoe(ImageIcon image) {
		imageShoe.setIcon(image);
	}

	/**
	 * On a missing player or missing inventory, shows an error dialog and calls
	 * TerrariaPlayerEditor.throwError; the missing-player case skips all three sections.
	 */
	public void populateFields() {
		_player = Data.getPlayer();
		// Load armor
		if (_player != null) {
			_armor = _player.getArmor();
			if (_armor != null) {
				EquipPanel panel;
				Item item;
				ItemObject itemObject;
				int prefix;
				for (int i = 0; i < Data.ARMOR_SLOTS; i++) {
					// The instanceof check skips any child that is not an EquipPanel, so the slot
					// index lines up with the inventory index only while the column holds nothing
					// else.
					if (panelArmor.getComponent(i) instanceof EquipPanel) {
						panel = (EquipPanel) panelArmor.getComponent(i);
						item = _armor.getItem(i);
						prefix = item.getPrefix();
						// The inventory stores only an item id and prefix; the DAO turns the id
						// into the ItemObject the panel displays.
						itemObject = ItemObjectDAO.getItemObjectById(item.getItemId());
						// Count 1 is passed because equipment slots hold single items, and
						// setItemPanel does not use it.
						setItemPanel(panel, itemObject, prefix, 1);
					}
				}
			} else {
				JOptionPane.showMessageDialog(Data.getView(), "Unable to load armor data", "Armor Error", JOptionPane.ERROR_MESSAGE);
				TerrariaPlayerEditor.throwError();
			}
			// Load accessories
			_accessories = _player.getAccessories();
			if (_accessories != null) {
				EquipPanel panel;
				Item item;
				ItemObject itemObject;
				int prefix;
				for (int i = 0; i < Data.ACCESS_SLOTS; i++) {
					if (panelAccess.getComponent(i) instanceof EquipPanel) {
						panel = (EquipPanel) panelAccess.getComponent(i);
						item = _accessories.getItem(i);
						prefix = item.getPrefix();
						itemObject = ItemObjectDAO.getItemObjectById(item.getItemId());
						setItemPanel(panel, itemObject, prefix, 1);
					}
				}
			} else {
				JOptionPane.showMessageDialog(Data.getView(), "Unable to load accessory data", "Accessory Error", JOptionPane.ERROR_MESSAGE);
				TerrariaPlayerEditor.throwError();
			}
			// Load social
			_social = _player.getSocial();
			if (_social != null) {
				EquipPanel panel;
				Item item;
				ItemObject itemObject;
				int prefix;
				for (int i = 0; i < Data.SOCIAL_SLOTS; i++) {
					if (panelSocial.getComponent(i) instanceof EquipPanel) {
						panel = (EquipPanel) panelSocial.getComponent(i);
						item = _social.getItem(i);
						prefix = item.getPrefix();
						itemObject = ItemObjectDAO.getItemObjectById(item.getItemId());
						setItemPanel(panel, itemObject, prefix, 1);
					}
				}
			} else {
				JOptionPane.showMessageDialog(Data.getView(), "Unable to load social data", "Social Error", JOptionPane.ERROR_MESSAGE);
				TerrariaPlayerEditor.throwError();
			}
		} else {
			JOptionPane.showMessageDialog(Data.getView(), "Unable to load player data", "Player Error", JOptionPane.ERROR_MESSAGE);
			TerrariaPlayerEditor.throwError();
		}
	}

	/**
	 * Each slot's item id and prefix id are rebuilt into a new Item and stored at the same index
	 * the slot was loaded from.
	 */
	public void updatePlayer() {
		EquipPanel panel;
		Item item;
		// Update armor
		for (int i = 0; i < Data.ARMOR_SLOTS; i++) {
			if (panelArmor.getComponent(i) instanceof EquipPanel) {
				panel = (EquipPanel) panelArmor.getComponent(i);
				item = Item.of(
						panel.getItemId(),
						panel.getPrefixId());
				_armor.setItem(i, item);
			}
		}
		// Update accessories
		for (int i = 0; i < Data.ACCESS_SLOTS; i++) {
			if (panelAccess.getComponent(i) instanceof EquipPanel) {
				panel = (EquipPanel) panelAccess.getComponent(i);
				item = Item.of(
						panel.getItemId(),
						panel.getPrefixId());
				_accessories.setItem(i, item);
			}
		}
		// Update social
		for (int i = 0; i < Data.SOCIAL_SLOTS; i++) {
			if (panelSocial.getComponent(i) instanceof EquipPanel) {
				panel = (EquipPanel) panelSocial.getComponent(i);
				item = Item.of(
						panel.getItemId(),
						panel.getPrefixId());
				_social.setItem(i, item);
			}
		}

		// The inventories were changed in place above; setting them again and storing the player
		// publishes the edits to Data.
		_player.setArmor(_armor);
		_player.setAccessories(_accessories);
		_player.setSocial(_social);
		Data.setPlayer(_player);
	}

	/**
	 * Resets every slot to the empty item with prefix 0; the player and the stored inventories are
	 * not touched.
	 */
	public void clearAll() {
		EquipPanel panel;
		// Clear armor panels
		for (int i = 0; i < Data.ARMOR_SLOTS; i++) {
			if (panelArmor.getComponent(i) instanceof EquipPanel) {
				panel = (EquipPanel) panelArmor.getComponent(i);
				setItemPanel(panel, null, 0, 0);
			}
		}
		// Clear accessory panels
		for (int i = 0; i < Data.ACCESS_SLOTS; i++) {
			if (panelAccess.getComponent(i) instanceof EquipPanel) {
				panel = (EquipPanel) panelAccess.getComponent(i);
				setItemPanel(panel, null, 0, 0);
			}
		}
		// Clear social panels
		for (int i = 0; i < Data.SOCIAL_SLOTS; i++) {
			if (panelSocial.getComponent(i) instanceof EquipPanel) {
				panel = (EquipPanel) panelSocial.getComponent(i);
				setItemPanel(panel, null, 0, 0);
			}
		}
	}

	/**
	 * Sets the item and prefix of an equipment panel.
	 *
	 * @param itemPanel
	 *            Object panel you're setting
	 * @param itemObject
	 *            Object item
	 * @param prefix
	 *            Prefix value of an item, 0 if none
	 * @param count
	 *            Amount of item, not used for equipment
	 */
	private static void setItemPanel(EquipPanel itemPanel, ItemObject itemObject, int prefix, int count) {
		// A null item and the DAO's empty item are treated alike, and both drop the prefix to 0,
		// so a prefix of 5 on an empty slot is shown as 0.
		if (itemObject == null || itemObject.equals(ItemObjectDAO.getEmptyItem())) {
			itemPanel.setItem(ItemObjectDAO.getEmptyItem(), 0);
		} else {
			itemPanel.setItem(itemObject, prefix);
		}
	}

	@Override
	public void clickItemPanel(EquipPanel panel, int type) {
		_equipPanel = panel;
		// The dialog opens at the right edge of the slot's image, 14 pixels higher than its top.
		Point loc = panel.getPanelImage().getLocationOnScreen();
		loc.x += panel.getPanelImage().getWidth();
		loc.y -= 14;

		EquipChooserDialog.equipChooserDialog(Data.getView(), this, loc, type, panel.getItemObject());
	}

	@Override
	public void chooseItemPanel(ItemObject item) {
		int count = 1;
		if (item != null) {
			// A newly chosen item always starts with prefix 0; a null choice leaves the slot
			// unchanged.
			setItemPanel(_equipPanel, item, 0, count);
			// Passes the column the slot sits in, that is panelArmor, panelAccess or panelSocial.
			updateCharacterImage(_equipPanel.getParent(), item);
		}
	}

	@Override
	public void clickPrefix(EquipPanel panel) {
		_equipPanel = panel;
		// The item's type and the slot's current prefix are handed to the prefix dialog; the
		// dialog opens 13 pixels above the slot image.
		int type = panel.getItemObject().getItemType();
		PrefixObject prefix = PrefixObjectDAO.getPrefixObjectById(panel.getPrefixId());
		Point loc = panel.getPanelImage().getLocationOnScreen();
		loc.y -= 13;

		PrefixChooserDialog.prefixChooserDialog(Data.getView(), this, loc, type, prefix);
	}

	@Override
	public void choosePrefix(PrefixObject prefix) {
		int count = 1;
		// Keeps the slot's current item and replaces only its prefix id.
		if (_equipPanel != null) {
			ItemObject item = _equipPanel.getItemObject();
			if (item != null) {
				if (Data.getUseMaxAmount()) {
					// The count is worked out for setItemPanel's signature only; setItemPanel
					// ignores it.
					count = item.getItemMaxCount();
				}
				setItemPanel(_equipPanel, item, prefix.getPrefixId(), count);
			}
		}
	}

	private void updateCharacterImage(Container parent, ItemObject item) {
		// Equipment overlay on the preview is not implemented yet
	}

	private void initGUI() {
		this.setLayout(new BorderLayout());
		this.setOpaque(false);

		panelAppearance = new JPanel(new BorderLayout());
		panelAppearance.setBorder(GUI.setupAreaBorder(" Preview "));
		panelAppearance.setOpaque(false);

		panelImage = new JPanel(null);
		panelImage.setOpaque(false);

		// The offsets place hair and head at the top, eyes 5 right and 9 down, hand and shirts at
		// 47 down, and shoes and pants at 84 down.
		imageHair = GUI.setupCharacterImage(panelImage, GUI.Icon_Hair, 0, 0);
		imageEyes = GUI.setupCharacterImage(panelImage, GUI.Icon_Eyes, 5, 9);
		imageHead = GUI.setupCharacterImage(panelImage, GUI.Icon_Head, 0, 0);
		imageHand = GUI.setupCharacterImage(panelImage, GUI.Icon_Hand, 0, 47);
		imageUShi = GUI.setupCharacterImage(panelImage, GUI.Icon_UShi, 0, 47);
		imageOShi = GUI.setupCharacterImage(panelImage, GUI.Icon_OShi, 0, 47);
		imageShoe = GUI.setupCharacterImage(panelImage, GUI.Icon_Shoe, 0, 84);
		imagePant = GUI.setupCharacterImage(panelImage, GUI.Icon_Pant, 0, 84);

		panelSAA = new JPanel(new GridLayout(1, 3));
		panelSAA.setOpaque(false);

		panelSocial = new JPanel(new GridLayout(5, 1));
		panelSocial.setBorder(GUI.setupAreaBorder("Social"));
		panelSocial.setOpaque(false);

		panelArmor = new JPanel(new GridLayout(5, 1));
		panelArmor.setBorder(GUI.setupAreaBorder("Armor"));
		panelArmor.setOpaque(false);

		panelAccess = new JPanel(new GridLayout(5, 1));
		panelAccess.setBorder(GUI.setupAreaBorder("Accessories"));
		panelAccess.setOpaque(false);

		this.add(panelAppearance, BorderLayout.CENTER);

		panelAppearance.add(Box.createVerticalStrut(50), BorderLayout.NORTH);
		panelAppearance.add(panelImage, BorderLayout.CENTER);

		// Swing paints earlier-added children above later ones, so hair lies on top of the stack
		// and pants at the bottom.
		panelImage.add(imageHair);
		panelImage.add(imageEyes);
		panelImage.add(imageHead);
		panelImage.add(imageHand);
		panelImage.add(imageUShi);
		panelImage.add(imageOShi);
		panelImage.add(imageShoe);
		panelImage.add(imagePant);

		panelAppearance.add(Box.createHorizontalStrut(100), BorderLayout.WEST);
		panelAppearance.add(new JLabel("        Equipment Overlay not implemented :("), BorderLayout.SOUTH);

		this.add(panelSAA, BorderLayout.EAST);

		panelSAA.add(panelSocial);
		// Social and armor rows share the type values 4, 3 and 5 in the same order, so a hat and a
		// helmet slot get the same type.
		panelSocial.add(new EquipPanel(this, 4, GUI.colorEquipSocial, "Hat: "));
		panelSocial.add(new EquipPanel(this, 3, GUI.colorEquipSocial, "Shirt: "));
		panelSocial.add(new EquipPanel(this, 5, GUI.colorEquipSocial, "Pants: "));

		panelSAA.add(panelArmor);
		panelArmor.add(new EquipPanel(this, 4, GUI.colorEquipArmor, "Helmet: "));
		panelArmor.add(new EquipPanel(this, 3, GUI.colorEquipArmor, "Chest: "));
		panelArmor.add(new EquipPanel(this, 5, GUI.colorEquipArmor, "Greaves: "));

		panelSAA.add(panelAccess);
		// Accessory slots all use type 1 and are labelled from Access1 upward, one per
		// Data.ACCESS_SLOTS.
		for (int i = 0; i < Data.ACCESS_SLOTS; i++) {
			panelAccess.add(new EquipPanel(this, 1, GUI.colorEquipAcces, "Access" + (i + 1) + ": "));
		}

	}

}
