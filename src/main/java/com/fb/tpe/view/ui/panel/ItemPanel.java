/*
 * Shows one inventory slot as a Swing panel with a prefix button on top, then the item name, an
 * icon button and a numeric count field stacked beneath it. The owner builds it with an
 * ItemPanelInterface callback, fills it through setItem and reads the choice back through
 * getItemId, getPrefixId and getItemCount. Clicks on the icon or prefix button are passed to that
 * owner, which later calls setItem again with its choice. Edits to the count recolor the field on
 * every keystroke and mark the character dirty. When the field loses focus, the count is forced
 * back into range.
 */
package com.fb.tpe.view.ui.panel;

import com.fb.tpe.Data;
import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.model.data.ItemTypes;
import com.fb.tpe.model.data.PrefixObject;
import com.fb.tpe.model.data.PrefixObjectDAO;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.ui.field.DocumentInteger;
import com.fb.tpe.view.ui.field.PopupClickListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ItemPanel extends JPanel {

    private static final long serialVersionUID = 4375487786880306452L;

    /**
     * Receives icon and prefix clicks; clickItemPanel also passes _itemType so the owner knows
     * which kind of slot was clicked.
     */
    private ItemPanelInterface _parent = null;

    private int _itemType = 0;
    /**
     * Stays null until the first setItem, and clickPrefix reads it, so setItem must run before the
     * prefix button can be used.
     */
    private ItemObject _itemObject = null;
    private int _itemId = 0;
    private String _itemName = "";
    private int _prefixId = 0;
    /**
     * Upper bound shared by the live color check and the focus-lost clamp; setItem replaces it
     * with the item's own maximum or Data.STACK_MAX, depending on Data.getLimitAmounts.
     */
    private int _maxCount = 1;

    private Color _color = null;

    JPanel panelPrefix;
    JPanel panelItem;
    JLabel labelName;
    JTextField editCount;
    JButton buttonPrefix;
    JButton imageIcon;

    PopupClickListener popupItem;
    PopupClickListener popupPrefix;

    /**
     * Creates a new ItemPanel.
     */
    public ItemPanel(final ItemPanelInterface parent, final int itemType, final Color color) {
        _parent = parent;
        _itemType = itemType;

        _color = color;

        initGUI();
    }

    /**
     * Updates selected item.
     * 
     * @param itemObject item object
     * @param prefixId prefix id
     * @param itemCount item count
     */
    public void setItem(final ItemObject itemObject, final int prefixId, String itemCount) {
        // The limit is chosen before any field is written, so an exception from the item getters
        // leaves the panel unchanged.
        int maxCount;
        if (Data.getLimitAmounts()) {
            maxCount = itemObject.getItemMaxCount();
        } else {
            maxCount = Data.STACK_MAX;
        }

        final int itemId = itemObject.getItemId();

        final ImageIcon itemIcon = itemObject.getItemImage();

        String itemName = itemObject.getItemName();
        final String prefixName = PrefixObjectDAO.getPrefixName(prefixId);

        if (itemName == null) {
            itemName = "";
        }

        if (itemCount == null) {
            itemCount = "";
        }

        _itemObject = itemObject;
        _itemId = itemId;
        _itemName = itemName;

        imageIcon.setIcon(itemIcon);

        // The empty item is recognised by equals against ItemObjectDAO.getEmptyItem(); it gets a
        // blank label, the no-item tooltip and no wiki topic for the popup.
        if (!_itemObject.equals(ItemObjectDAO.getEmptyItem())) {
            labelName.setText(_itemName);
            // The HTML tooltip holds the name in bold and the item's type on a second line, looked
            // up in ItemTypes.ITEM_TYPES by the item type number.
            final String toolTip = "<html><font color=\"" + GUI.colorTipItemName + "\"><b>" + itemName
                    + "</b></font><br/>" + "<font color=\"" + GUI.colorTipItemType + "\">"
                    + ItemTypes.ITEM_TYPES[_itemObject.getItemType()] + "</font></html>";
            labelName.setToolTipText(toolTip);
            imageIcon.setToolTipText(toolTip);
            popupItem.setWikiTopic(_itemName);
        } else {
            labelName.setText(" ");
            labelName.setToolTipText(Data.NO_ITEM_NAME);
            imageIcon.setToolTipText(Data.NO_ITEM_NAME);
            popupItem.setWikiTopic(null);
        }

        _prefixId = prefixId;

        // Prefix id 0 means no prefix; any other id must resolve through getPrefixObjectById,
        // because its tip goes into the tooltip.
        if (_prefixId != 0) {
            final PrefixObject prefixObject = PrefixObjectDAO.getPrefixObjectById(prefixId);
            buttonPrefix.setText(prefixName);
            final String toolTip = "<html><font color=\"" + GUI.colorTipPrefixName + "\"><b>" + prefixName
                    + "</b></font><br/>" + prefixObject.getPrefixTip() + "</html>";
            buttonPrefix.setToolTipText(toolTip);
            popupPrefix.setWikiTopic(Data.WIKI_PREFIX);
        } else {
            buttonPrefix.setText(" ");
            buttonPrefix.setToolTipText(Data.NO_PREFIX_NAME);
            popupPrefix.setWikiTopic(null);
        }

        // _maxCount is set before setText below, because setText can fire listenerDocumentInteger,
        // which compares against _maxCount and calls Data.setCharacterDirty.
        _maxCount = maxCount;

        editCount.setText(itemCount);

        // This coloring runs after setText, so it replaces whatever color the document listener
        // just set. Here a count of 0 counts as out of range (e.g. max 30: 0 or 31 are flagged, 1
        // to 30 are good). Bad or over is chosen by whether limits are on.
        if (itemCount.isEmpty()) {
            editCount.setEnabled(false);
        } else {
            editCount.setEnabled(true);

            final int count = Data.getIntegerValue(itemCount);
            if (count < 1 || count > _maxCount) {
                if (Data.getLimitAmounts()) {
                    editCount.setForeground(GUI.colorEditBad);
                } else {
                    editCount.setForeground(GUI.colorEditOver);
                }
            } else {
                editCount.setForeground(GUI.colorEditGood);
            }
        }
    }

    /**
     * Returns the ItemObject of the ItemPanel.
     * 
     * @return ItemObject
     */
    public ItemObject getItemObject() {
        return _itemObject;
    }

    /**
     * Returns the item id of the ItemPanel.
     * 
     * @return item id
     */
    public int getItemId() {
        return _itemId;
    }

    /**
     * Returns the item count of the ItemPanel.
     * 
     * @return item count
     */
    public int getItemCount() {
        // A disabled, empty field reads as 0. Any other text goes to Integer.valueOf, which throws
        // NumberFormatException if the text is not a plain integer.
        String itemCount = editCount.getText();
        if (itemCount == null || itemCount.isEmpty()) {
            itemCount = "0";
        }
        return Integer.valueOf(itemCount);
    }

    /**
     * Returns the prefix id of the ItemPanel.
     * 
     * @return prefix id
     */
    public int getPrefixId() {
        return _prefixId;
    }

    /**
     * Notifies the parent that the item icon was clicked.
     */
    private void clickItemPanel() {
        _parent.clickItemPanel(this, _itemType);
    }

    /**
     * Notifies the parent that the prefix button was clicked, if the item allows a prefix.
     */
    private void clickPrefix() {
        // The owner is only told about prefix clicks when a real item is shown and PrefixObjectDAO
        // allows a prefix for it; otherwise the click does nothing.
        if (!_itemObject.equals(ItemObjectDAO.getEmptyItem())
                && PrefixObjectDAO.isPrefixAllowed(_itemObject)) {
            _parent.clickPrefix(this);
        }
    }

    /**
     * Updates the color of the input field.
     * 
     * @param documentEvent DocumentEvent
     */
    private void updateEditIntegerColor(final DocumentEvent documentEvent) {
        // The cast holds because initGUI installs a DocumentInteger as editCount's document before
        // it adds this listener.
        final DocumentInteger docInput = (DocumentInteger) documentEvent.getDocument();
        final JTextField inputField = docInput.getParent();

        final String strValue = inputField.getText();
        final int intValue = Data.getIntegerValue(strValue);

        // Unlike setItem, this live check accepts 0 and flags only values below 0 or above
        // _maxCount, so a cleared field looks good while the user is still typing.
        if (intValue < 0 || intValue > _maxCount) {
            if (Data.getLimitAmounts()) {
                inputField.setForeground(GUI.colorEditBad);
            } else {
                inputField.setForeground(GUI.colorEditOver);
            }
        } else {
            inputField.setForeground(GUI.colorEditGood);
        }

        // Every insert, remove or change, including those caused by setItem and the focus-lost
        // rewrite, marks the character dirty.
        Data.setCharacterDirty();
    }

    /**
     * Updates the value of the input field.
     * 
     * @param focusEvent FocusEvent
     */
    private void updateEditIntegerValue(final FocusEvent focusEvent) {
        final JTextField inputField = (JTextField) focusEvent.getSource();

        // Both focus callbacks come here, and the event kind is read from the prefix of
        // paramString; gaining focus selects all text so typing replaces the old count.
        if (focusEvent.paramString().startsWith("FOCUS_GAINED")) {
            inputField.selectAll();
        }

        if (focusEvent.paramString().startsWith("FOCUS_LOST")) {
            String strValue = inputField.getText();
            // Empty text is treated as "0" so the rules below apply to it.
            if (strValue.isEmpty()) {
                strValue = "0";
            }

            // With limits on, 0 or anything above the limit becomes the limit (max 30: "" becomes
            // 30, "45" becomes 30, "12" stays). With limits off, only the exact text "0" becomes
            // "1", and large values are kept. Either rewrite fires the document listener again.
            if (Data.getLimitAmounts()) {
                final int intValue = Data.getIntegerValue(strValue);
                if (intValue > _maxCount || intValue == 0) {
                    inputField.setText(Integer.toString(_maxCount));
                }
            } else if (strValue.equals("0")) {
                inputField.setText("1");
            }
        }
    }

    /**
     * Initializes the ui of the ItemPanel
     */
    private void initGUI() {
        setLayout(new BorderLayout());
        setBackground(_color);
        setBorder(GUI.borderItemPanel);

        panelPrefix = new JPanel(new BorderLayout());
        panelPrefix.setOpaque(false);

        buttonPrefix = new JButton("");
        buttonPrefix.setFocusPainted(false);
        buttonPrefix.setFont(GUI.fontSsP12);
        // The button is drawn one brightness step above the panel color and the name label two
        // steps above it.
        buttonPrefix.setBackground(_color.brighter());
        buttonPrefix.setBorder(GUI.borderLineGR1px);
        buttonPrefix.addActionListener(listenerPrefix);

        popupPrefix = new PopupClickListener();
        buttonPrefix.addMouseListener(popupPrefix);

        panelItem = new JPanel(new BorderLayout());
        panelItem.setOpaque(false);

        labelName = new JLabel("");
        labelName.setFont(GUI.fontSsP14);
        labelName.setOpaque(true);
        labelName.setBackground(_color.brighter().brighter());
        labelName.setBorder(GUI.borderEmptyLR2px);

        // The label is fixed to the icon's width and one line of its font's height, with
        // preferred, minimum and maximum all equal, so long names cannot widen the slot.
        final FontMetrics fontMetrics = labelName.getFontMetrics(labelName.getFont());
        final int labelHeight = fontMetrics.getHeight();
        final int width = GUI.DIM_ICON.width;
        final int height = labelHeight;

        labelName.setPreferredSize(new Dimension(width, height));
        labelName.setMinimumSize(new Dimension(width, height));
        labelName.setMaximumSize(new Dimension(width, height));

        labelName.setToolTipText(Data.NO_ITEM_NAME);

        // The panel starts out showing the empty item's image, with the no-item tooltip until
        // setItem runs.
        imageIcon = new JButton(ItemObjectDAO.getEmptyItem().getItemImage());
        imageIcon.setBorder(GUI.borderIconPanel);
        imageIcon.setContentAreaFilled(false);
        imageIcon.setFocusPainted(false);
        imageIcon.setPreferredSize(GUI.DIM_ICON);
        imageIcon.setMinimumSize(GUI.DIM_ICON);
        imageIcon.setMaximumSize(GUI.DIM_ICON);
        imageIcon.setToolTipText(Data.NO_ITEM_NAME);
        imageIcon.addActionListener(listenerIcon);

        popupItem = new PopupClickListener();
        imageIcon.addMouseListener(popupItem);

        // The count starts empty and disabled; setItem enables it only when it is given a
        // non-empty count.
        editCount = new JTextField("", 4);
        editCount.addFocusListener(listenerFocusInteger);
        editCount.setBorder(GUI.borderEditField);
        editCount.setBackground(GUI.colorEditBack);
        // The document is replaced before the listener is added, because a listener attached to
        // the old document would never hear edits.
        editCount.setDocument(new DocumentInteger(editCount, 3));
        editCount.getDocument().addDocumentListener(listenerDocumentInteger);

        editCount.setEnabled(false);
        editCount.setFont(GUI.fontSsB12);
        editCount.setOpaque(true);
        editCount.setHorizontalAlignment(JTextField.RIGHT);

        // Layout: prefix button on top; below it name label, icon and count field from top to
        // bottom.
        add(panelPrefix, BorderLayout.NORTH);
        panelPrefix.add(buttonPrefix, BorderLayout.CENTER);

        add(panelItem, BorderLayout.CENTER);
        panelItem.add(labelName, BorderLayout.NORTH);
        panelItem.add(imageIcon, BorderLayout.CENTER);
        panelItem.add(editCount, BorderLayout.SOUTH);
    }

    /**
     * These listeners are instance field initializers, so they are assigned before the constructor
     * body calls initGUI and are not null when initGUI attaches them.
     */
    ActionListener listenerIcon = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent actionEvent) {
            clickItemPanel();
        }
    };

    ActionListener listenerPrefix = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent actionEvent) {
            clickPrefix();
        }
    };

    /**
     * All three document callbacks recolor the field, so any text change updates the color at
     * once.
     */
    DocumentListener listenerDocumentInteger = new DocumentListener() {
        @Override
        public void insertUpdate(final DocumentEvent documentEvent) {
            updateEditIntegerColor(documentEvent);
        }

        @Override
        public void removeUpdate(final DocumentEvent documentEvent) {
            updateEditIntegerColor(documentEvent);
        }

        @Override
        public void changedUpdate(final DocumentEvent documentEvent) {
            updateEditIntegerColor(documentEvent);
        }
    };

    FocusListener listenerFocusInteger = new FocusListener() {
        @Override
        public void focusGained(final FocusEvent focusEvent) {
            updateEditIntegerValue(focusEvent);
        }

        @Override
        public void focusLost(final FocusEvent focusEvent) {
            updateEditIntegerValue(focusEvent);
        }
    };
}
