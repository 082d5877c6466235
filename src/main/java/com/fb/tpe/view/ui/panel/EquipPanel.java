package com.fb.tpe.view.ui.panel;

import com.fb.tpe.Data;
import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.model.data.ItemTypes;
import com.fb.tpe.model.data.PrefixObject;
import com.fb.tpe.model.data.PrefixObjectDAO;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.ui.field.PopupClickListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Equipment panel
 */
public class EquipPanel extends JPanel {
	
	/** Serial version UID */
	private static final long serialVersionUID = -8161910619030279528L;
	
	/** Parent panel */
	private EquipPanelInterface	_parent		= null; 	// Parent panel
	/** Type of panel */
	private int					_itemType 	= 0; 		// Type of panel
	/** Current ItemObject */
	private ItemObject 			_itemObject = null; 	// Current ItemObject
	/** Current ItemObject ID */
	private int					_itemId 	= 0; 		// Current ItemObject ID
	/** Current item name */
	private String				_itemName	= ""; 		// Current item name
	/** Current PrefixObject ID */
	private int					_prefixId 	= 0; 		// Current PrefixObject ID
	/** Panel title */
	private String				_title 		= ""; 		// Panel title
	/** Background color*/
	private Color				_color		= null; 	// Background color
	
	/** The equip bordered panel */
	JPanel			panelEquip; 	// The equip bordered panel
	/** The prefix panel */
	JPanel			panelPrefix;	// The prefix panel
	/** The item panel */
	JPanel			panelItem;		// The item panel
	/** The title's label */
	JLabel			labelTitle;		// The title's label
	/** Item name label */
	JLabel			labelName;		// Item name label
	/** The prefix button */
	JButton			buttonPrefix;	// The prefix button
	/** The item icon */
	JButton			imageIcon;		// The item icon
	/** Popup for item */
	PopupClickListener popupItem;	// Popup for item
	/** Popup for prefix */
	PopupClickListener popupPrefix;	// Popup for prefix
	
	/**
	 * Constructor
	 * @param parent
	 * @param itemType
	 * @param color
	 * @param title
	 */
	public EquipPanel(EquipPanelInterface parent, int itemType, Color color, String title) {
		// The fields must be set before initGUI, which reads _title and _color. _color must be
		// non-null because brighter() is called on it.
		_parent 	= parent; 
		_itemType 	= itemType; 
		_title 		= title;
		_color 		= color;
		
		// Populate the GUI
		initGUI();
	}
	
	/**
	 * Set the item fields
	 * @param itemObject
	 * @param prefixId
	 */
	public void setItem(ItemObject itemObject, int prefixId) {
		_itemObject = itemObject;
		// itemObject must not be null, since it is dereferenced here and compared below.
		_itemId = itemObject.getItemId();
		// Get item icon
		ImageIcon itemIcon = itemObject.getItemImage();
		// Get item name
		String itemName = itemObject.getItemName();
		// Get prefix name
		String prefixName = PrefixObjectDAO.getPrefixName(prefixId);
		
		if (itemName == null)
			itemName = "";
		
		_itemName = itemName;

		imageIcon.setIcon(itemIcon);
		
		// The empty item shows a blank name, a plain "No Item" tip and no wiki topic.
		if (!_itemObject.equals(ItemObjectDAO.getEmptyItem())) {
			labelName.setText(_itemName);
			labelName.setToolTipText(_itemName);
			imageIcon.setToolTipText(_itemName);
			
			String itemTip;
			itemTip="<html>";
			itemTip+="<font color=\""+GUI.colorTipEquipName+"\">";
			itemTip+="<b>";
			itemTip+=itemName;
			itemTip+="</b></font>";
			
			itemTip+="<br/>";
			itemTip+="<font color=\""+GUI.colorTipEquipType+"\">";
			// The item type is used as an array index, so it must lie within ITEM_TYPES.
			itemTip+=ItemTypes.ITEM_TYPES[_itemObject.getItemType()];
			itemTip+="</font>";

			itemTip+="</html>";
			labelName.setToolTipText(itemTip);
			imageIcon.setToolTipText(itemTip);
			popupItem.setWikiTopic(_itemName);
		}
		else {
			labelName.setText(" ");
			labelName.setToolTipText(Data.NO_ITEM_NAME);
			imageIcon.setToolTipText(Data.NO_ITEM_NAME);
			popupItem.setWikiTopic(null);
		}
		
		_prefixId = prefixId;
		// A prefixId of 0 means no prefix.
		if (_prefixId != 0) {
			// Any non-zero id must resolve to an object, because getPrefixTip is called on it
			// below.
			PrefixObject prefixObject = PrefixObjectDAO.getPrefixObjectById(prefixId);
			buttonPrefix.setText(prefixName);
			String prefixTip;
			prefixTip="<html>";
			prefixTip+="<font color=\""+GUI.colorTipPrefixName+"\">";
			prefixTip+="<b>";
			prefixTip+=prefixName;
			prefixTip+="</b></font>";
			
			prefixTip+="<br/>";
			prefixTip+=prefixObject.getPrefixTip();

			prefixTip+="</html>";
			buttonPrefix.setToolTipText(prefixTip);
			// Every prefix opens the same general wiki topic, not one named after the prefix.
			popupPrefix.setWikiTopic(Data.WIKI_PREFIX);
		}
		else {
			buttonPrefix.setText(" ");
			buttonPrefix.setToolTipText(Data.NO_PREFIX_NAME);
			popupPrefix.setWikiTopic(null);
		}
	}
	
	/**
	 * Return the ItemObject of this panel
	 * @return	The ItemObject of the panel
	 */
	public ItemObject getItemObject() {
		return _itemObject;
	}
	
	/**
	 * Return the ItemObjectId of this panel
	 * @return	The ItemObjectId of the panel
	 */
	public int getItemId() {
		return _itemId;
	}
	
	/**
	 * Return the equip panel
	 * @return	equip panel
	 */
	public JPanel getPanelImage() {
		return panelEquip;
	}

	/**
	 * Return the PrefixObjectId of this panel
	 * @return	The PrefixObjectId of the panel
	 */
	public int getPrefixId() {
		return _prefixId;
	}
	
	private void clickEquipPanel() {
		_parent.clickItemPanel(this, _itemType);
	}
	
	private void clickPrefix() {
		// Don't open if the item is empty or doesn't allow a prefix
		if (!_itemObject.equals(ItemObjectDAO.getEmptyItem())) {
			if (PrefixObjectDAO.isPrefixAllowed(_itemObject)) {
				_parent.clickPrefix(this);
			}
		}
	}
	
	/**
	 * Associate a listener to the button icon to manage the click 
	 */
	ActionListener listenerButton = (new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
			clickEquipPanel();
		}
	});

	/**
	 * Associate a listener to the prefix button to manage the click 
	 */
	ActionListener listenerPrefix = (new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
			clickPrefix();
		}
	});
	
	/**
	 * Initialize the graphic element of the panel
	 */
	private void initGUI() {
		// Set the grid layout for the main panel
		setLayout(new GridLayout(1, 1));
		// Only panelEquip paints the background colour. This outer panel stays transparent.
		setOpaque(false);
		setBorder(GUI.borderEtched);
		// Defined equip GUI element
		labelTitle = new JLabel(" "+_title);
		labelTitle.setFont(GUI.fontSsB14);
		// Defined equip panel GUI element
		panelEquip = new JPanel(new BorderLayout());
		panelEquip.setOpaque(true);
		panelEquip.setBorder(GUI.borderItemPanel);
		panelEquip.setBackground(_color);
			// Defined prefix panel GUI element
			panelPrefix = new JPanel(new BorderLayout());
			panelPrefix.setOpaque(false);
			buttonPrefix = new JButton("");
			buttonPrefix.setFocusPainted(false);
			buttonPrefix.setFont(GUI.fontSsP12);
			buttonPrefix.setBackground(_color.brighter());
			buttonPrefix.setBorder(GUI.borderLineGR1px);
			// Add the action Listener to the button
			buttonPrefix.addActionListener(listenerPrefix);
			popupPrefix=new PopupClickListener();
			buttonPrefix.addMouseListener(popupPrefix);

			// Defined item panel GUI element
			panelItem = new JPanel(new BorderLayout());
			panelItem.setOpaque(false);
			
				// Defined item name GUI element
				labelName = new JLabel("");
				labelName.setFont(GUI.fontSsP14);
				labelName.setOpaque(true);
				labelName.setBackground(_color.brighter().brighter());
				labelName.setBorder(GUI.borderEmptyLR2px);

				FontMetrics fontMetrics = labelName.getFontMetrics(labelName.getFont());
				int labelHeight = fontMetrics.getHeight();
				int width = GUI.DIM_ICON.width;
				int height = labelHeight;
				labelName.setPreferredSize(new Dimension(width, height));
				labelName.setMinimumSize(new Dimension(width, height));
				labelName.setMaximumSize(new Dimension(width, height));
				labelName.setToolTipText(Data.NO_ITEM_NAME);

				// Defined item image (button) GUI element
				imageIcon = new JButton(ItemObjectDAO.getEmptyItem().getItemImage());
				imageIcon.setBorder(GUI.borderIconPanel);
				imageIcon.setContentAreaFilled(false);
				imageIcon.setFocusPainted(false);
				imageIcon.setPreferredSize(GUI.DIM_ICON);
				imageIcon.setMinimumSize(GUI.DIM_ICON);
				imageIcon.setMaximumSize(GUI.DIM_ICON);
				imageIcon.setToolTipText(Data.NO_ITEM_NAME);
				// Add the action Listener to the button
				imageIcon.addActionListener(listenerButton);
				// Associate a mouse listener to the popup menu
				popupItem=new PopupClickListener();
				imageIcon.addMouseListener(popupItem);
		
		// Populate the equip panel
		this.add(labelTitle);
		this.add(panelEquip);
		
		panelEquip.add(panelPrefix, BorderLayout.NORTH);
			panelPrefix.add(buttonPrefix, BorderLayout.CENTER);

		panelEquip.add(panelItem, BorderLayout.CENTER);
			panelItem.add(labelName, BorderLayout.NORTH);		
			panelItem.add(imageIcon, BorderLayout.CENTER);		
	}	
}
