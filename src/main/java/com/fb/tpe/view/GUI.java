/*
 * Holds the editor's shared look as static constants: Swing colors, color names for tooltip text,
 * borders, fonts, sizes and resource paths for images. It also provides helpers for building Swing
 * pieces. setupAreaBorder wraps a title in an etched titled border. setupCharacterImage passes an
 * ImageIcon through convertIconToBufferedImage and then scaleImage, and returns a label three
 * times the icon's size placed inside a parent panel. Hair-style icons live in one static array
 * that stays null until setHairStyleIcons is called, so both hair-style getters depend on that
 * call happening first.
 */
package com.fb.tpe.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class GUI {
	//--- COLORS ---//
	public static final Color colorFrameBack = new Color(0x96C8FA);
	
	public static final Color colorChooserBack = Color.GRAY;
	public static final Color colorChooserFront = Color.LIGHT_GRAY;
	
	public static final Color colorEditBack = new Color(0xE1C87D);
	public static final Color colorVersionBack = new Color(0xA0B4C8);
	
	public static final Color colorEquipSocial = new Color(0xC89664);
	public static final Color colorEquipArmor = new Color(0xDC7832);
	public static final Color colorEquipAcces = new Color(0x966432);
	
	public static final Color colorInvenInv = new Color(0x64C8C8);
	public static final Color colorInvenCoin = new Color(0x64C864);
	public static final Color colorInvenAmmo = new Color(0x009664);
	
	public static final Color colorBankInv = new Color(0x7D7D32);
	
	public static final Color colorSafeInv = new Color(0x969664);
	
	public static final Color colorBuffsBuff = new Color(0x6464FA);
	
	public static final Color colorItemCell = new Color(0xFAE6AF);
	public static final Color colorItemSelCell = new Color(0xFAFA00);
	public static final Color colorItemFocusCell = new Color(0xFAFAC8);
	
	public static final Color colorBuffCell = new Color(0xAFE6FA);
	public static final Color colorBuffSelCell = new Color(0x00FAFA);
	public static final Color colorBuffFocusCell = new Color(0xC8FAFA);
	
	public static final Color colorHairCell = new Color(0x649696);
	public static final Color colorHairSelCell = new Color(0x00C896);
	public static final Color colorHairFocusCell = new Color(0xC89696);
	
	public static final Color colorPrefixCell = new Color(0xC89696);
	public static final Color colorPrefixSelCell = new Color(0xFAFAFA);
	public static final Color colorPrefixFocusCell = new Color(0xC8C800);
	
	public static final Color colorEditGood = new Color(0x009600);
	public static final Color colorEditBad = Color.RED;
	public static final Color colorEditOver = Color.WHITE;
	
	public static final Color colorDisabled = Color.GRAY;
	
	public static final Color colorPopupBack =  new Color(0xBEBEBE);
	
	public static final Color colorHair =  new Color(0xD75A37);
	public static final Color colorEyes =  new Color(0x695A4B);
	public static final Color colorSkin =  new Color(0xFF7D5A);
	public static final Color colorOShirt =  new Color(0xAFA58C);
	public static final Color colorUShirt =  new Color(0xA0B4D7);
	public static final Color colorPants =  new Color(0xFFE6AF);
	public static final Color colorShoes =  new Color(0xA0693C);
	
	
	/**
	 * Tooltip colors are kept as color names in strings rather than Color objects, unlike the
	 * Swing colors above.
	 */
	public static final String colorTipItemName = "white";
	public static final String colorTipItemType = "yellow";
	
	public static final String colorTipEquipName = "maroon";
	public static final String colorTipEquipType = "yellow";
	
	public static final String colorTipPrefixName = "blue";
	
	public static final String colorTipBuffName = "black";
	public static final String colorTipBuffType = "yellow";
	public static final String colorTipBuffTipBuff = "green";
	public static final String colorTipBuffTipDebuff = "red";
	public static final String colorTipBuffTipState = "purple";
	
	//--- BORDERS ---//
	public static final Border borderEtched = BorderFactory.createEtchedBorder(Color.WHITE, new Color(148, 145, 140));
	public static final Border borderEmpty2px = BorderFactory.createEmptyBorder(2, 2, 2, 2);
	public static final Border borderEmptyLR2px = BorderFactory.createEmptyBorder(0, 2, 0, 2);
	public static final Border borderEmptyLR5px = BorderFactory.createEmptyBorder(0, 5, 0, 5);
	public static final Border borderEmptyLRT5px = BorderFactory.createEmptyBorder(5, 5, 0, 5);
	public static final Border borderLineBL1px = BorderFactory.createLineBorder(Color.BLACK, 1);
	public static final Border borderLineLG1px = BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1);
	public static final Border borderLineGR1px = BorderFactory.createLineBorder(Color.GRAY, 1);
	
	/**
	 * Compound borders must stay below the borders they combine, because static fields are
	 * initialized in declaration order and a reference to a later field here would not compile.
	 */
	public static final Border borderList = BorderFactory.createCompoundBorder(borderLineLG1px, borderEmptyLR5px);
	
	public static final Border borderChooserCtls = BorderFactory.createCompoundBorder(borderLineGR1px, borderEmptyLR5px);
	
	public static final Border borderEditLow = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.LIGHT_GRAY, Color.GRAY);
	/**
	 * borderEditField and borderIconPanel are built from the same lowered bevel and 5px side
	 * padding, so they look the same.
	 */
	public static final Border borderEditField = BorderFactory.createCompoundBorder(borderEditLow, borderEmptyLR5px);
	
	public static final Border borderIconPanel = BorderFactory.createCompoundBorder(borderEditLow, borderEmptyLR5px);
	public static final Border borderItemPanel = BorderFactory.createRaisedBevelBorder();
	
	//--- FONTS ---//
	public static final Font fontSsP10 = new Font("SansSerif", Font.PLAIN, 10);
	public static final Font fontSsB10 = new Font("SansSerif", Font.BOLD, 10);
	public static final Font fontSsP12 = new Font("SansSerif", Font.PLAIN, 12);
	public static final Font fontSsB12 = new Font("SansSerif", Font.BOLD, 12);
	public static final Font fontSsP14 = new Font("SansSerif", Font.PLAIN, 14);
	public static final Font fontSsB14 = new Font("SansSerif", Font.BOLD, 14);
	public static final Font fontSsI14 = new Font("SansSerif", Font.ITALIC, 14);
	public static final Font fontSsBI14 = new Font("SansSerif", Font.BOLD | Font.ITALIC, 14);
	public static final Font fontSsP16 = new Font("SansSerif", Font.PLAIN, 16);
	
	//--- DIMENSIONS ---//
	public static final Dimension DIM_ICON = new Dimension(50, 50);
	public static final Dimension DIM_HAIR = new Dimension(40, 40);
	
	//--- CHARACTER ---//
	public static final String CHAR_HAIR = "res/images/char/Hair.png";
	public static final String CHAR_HEAD = "res/images/char/Head.png";
	public static final String CHAR_HAND = "res/images/char/Hands.png";
	public static final String CHAR_EYES = "res/images/char/Eyes.png";
	public static final String CHAR_OSHI = "res/images/char/Shirt.png";
	public static final String CHAR_USHI = "res/images/char/Undershirt.png";
	public static final String CHAR_PANT = "res/images/char/Pants.png";
	public static final String CHAR_SHOE = "res/images/char/Shoes.png";
	
	/**
	 * These icon fields are public, not final and never assigned in this class, so they stay null
	 * until some other code sets them.
	 */
	public static ImageIcon Icon_Hair;
	public static ImageIcon Icon_Head;
	public static ImageIcon Icon_Hand;
	public static ImageIcon Icon_Eyes;
	public static ImageIcon Icon_OShi;
	public static ImageIcon Icon_UShi;
	public static ImageIcon Icon_Pant;
	public static ImageIcon Icon_Shoe;
	
	//--- HAIR STYLES ---//
	private static ImageIcon[] _hairStyles;
	
	/**
	 * The hair style number is used directly as the array index. This throws a
	 * NullPointerException before setHairStyleIcons has been called, and an
	 * ArrayIndexOutOfBoundsException for a number outside the array.
	 */
	public static ImageIcon getHairStyleIcon(int hairStyle) {
		return _hairStyles[hairStyle];
	}
	
	/**
	 * Returns the stored array itself, so writes into it change what getHairStyleIcon returns.
	 */
	public static ImageIcon[] getHairStyleIcons() {
		return _hairStyles;
	}
	
	/**
	 * Stores the caller's array reference as is, without copying it.
	 */
	public static void setHairStyleIcons(ImageIcon[] hairStyles) {
		_hairStyles = hairStyles;
	}
	
	//--- ACTION ICONS ---//
	public static final String ACTIONS_NEW = "res/images/ui/MenuFileNew";
	/**
	 * The ACTIONS_ paths carry no file extension, unlike the TAB_ and CHAR_ paths, which end in
	 * .png.
	 */
	public static final String ACTIONS_OPEN = "res/images/ui/MenuFileOpen";
	public static final String ACTIONS_SAVE = "res/images/ui/MenuFileSave";
	public static final String ACTIONS_SAVEAS = "res/images/ui/MenuFileSaveAs";
	
	public static final String ACTIONS_CLEAR_ALL = "res/images/ui/MenuActionsClearAll";
	public static final String ACTIONS_CLEAR_INVEN = "res/images/ui/MenuActionsClearInven";
	public static final String ACTIONS_CLEAR_BUFFS = "res/images/ui/MenuActionsClearBuffs";
	public static final String ACTIONS_RANDOMIZE = "res/images/ui/MenuActionsRandomize";
	
	//--- TAB ICONS ---/
	public static final String TAB_CHAR = "res/images/ui/CharacterPanel.png";
	public static final String TAB_EQUP = "res/images/ui/EquipmentPanel.png";
	public static final String TAB_INVE = "res/images/ui/InventoryPanel.png";
	public static final String TAB_BANK = "res/images/ui/BankPanel.png";
	public static final String TAB_SAFE = "res/images/ui/SafePanel.png";
	public static final String TAB_BUFF = "res/images/ui/BuffsPanel.png";
	
	//--- METHODS ---/
	public static TitledBorder setupAreaBorder(String title) {
		// A space is added on each side of the title so the text sits apart from the etched line;
		// for example "Stats" is drawn as " Stats " in 14pt plain SansSerif.
		return new TitledBorder(borderEtched, " " + title + " ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, GUI.fontSsP14);
	}
	
	/**
	 * Copies the icon's pixels onto a new ARGB buffer of the same width and height, so the result
	 * can be scaled with Graphics2D. A null icon throws a NullPointerException. An icon that
	 * failed to load reports a size of -1, and BufferedImage rejects sizes of zero or less with an
	 * IllegalArgumentException.
	 */
	public static BufferedImage convertIconToBufferedImage(ImageIcon icon) {
		BufferedImage result = null;
		
		Image image = icon.getImage();
		int imageWidth = icon.getIconWidth();
		int imageHeight = icon.getIconHeight();
		
		// ARGB keeps the alpha channel, so transparent pixels around the sprite stay transparent
		// when the label is drawn over the panel.
		result = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = result.createGraphics();
		g2.drawImage(image, 0, 0, null);
		// Disposing releases the Graphics2D resources; the buffer keeps the pixels that were
		// drawn.
		g2.dispose();
		
		return result;
	}
	
	/**
	 * The label is sized to its preferred size, which is the size of the scaled image, and
	 * positioned at the parent's insets plus the given offsets. For example, a 20x28 icon with
	 * parent insets of 5 and offsets (10, 0) gets bounds (15, 5, 60, 84). The label is not added
	 * to panelParent here, and absolute bounds only take effect if the parent has no layout
	 * manager.
	 */
	public static JLabel setupCharacterImage(JPanel panelParent, ImageIcon icon, int insetLeft, int insetTop) {
		BufferedImage image = scaleImage(convertIconToBufferedImage(icon));
				
		JLabel result = new JLabel(new ImageIcon(image));
		
		Insets insetsPanel = panelParent.getInsets();
		Dimension imageSize = result.getPreferredSize();
		result.setBounds(insetsPanel.left + insetLeft, insetsPanel.top + insetTop,
		                 imageSize.width, imageSize.height);
        
		return result;
	}
	
	/**
	 * Uses a fixed factor of 3 with nearest-neighbor interpolation, so each source pixel becomes a
	 * solid 3x3 block; for example 16x16 becomes 48x48 with hard, unblurred edges.
	 */
	public static BufferedImage scaleImage(BufferedImage image) {
		int imgWidth = image.getWidth() * 3;
		int imgHeight = image.getHeight() * 3;
		
		BufferedImage result = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics2D = result.createGraphics();
		
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		graphics2D.drawImage(image, 0, 0, imgWidth, imgHeight, null);
		graphics2D.dispose();
        
		return result;
	}
}
