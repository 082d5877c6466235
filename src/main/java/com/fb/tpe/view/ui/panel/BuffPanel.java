package com.fb.tpe.view.ui.panel;

import com.fb.tpe.Data;
import com.fb.tpe.model.data.BuffObject;
import com.fb.tpe.model.data.BuffObjectDAO;
import com.fb.tpe.model.data.BuffTypes;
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

/**
 * Buff panel
 */
public class BuffPanel extends JPanel {
	/** Serial version UID */
	private static final long serialVersionUID = -5647020921957087640L;
	
	/** Parent panel */
	private BuffPanelInterface		_parent 	= null;		// Parent panel
	/** Type of buff */
	private int				_buffType 	= 0;		// Type of buff in this panel
	/** Current BuffObject */
	private BuffObject 		_buffObject = null;		// Current BuffObject
	/** Current buff name */
	private String			_buffName	= "";		// Current buff name
	/** Current maximum time */
	private int 			_maxTime	= 10;		// Current maximum time
	/** Background color */
	private Color			_color 		= null;		// Background color
	
	// Button with the current buff image
	/** Icon button */
	JButton			imageIcon;	// Buff icon button
	/** Buff name label */
	JLabel			labelName;	// Buff name label
	/** Buff time field */
	JTextField		editTime;	// Buff time field
	/** Popup for buff */
	PopupClickListener	popupBuff;	// Popup for Buff
	
	/**
	 * Constructor
	 * @param 	parent	Parent panel
	 * @param 	type	Type of Buff
	 * @param	color	Background color
	 */
	public BuffPanel(BuffPanelInterface parent, int type, Color color) {
		// Field initializers, including the listeners, have already run here. The fields must be
		// set before initGUI because it reads _color, which must be non-null since brighter() is
		// called on it.
		_parent 	= parent;
		_buffType 	= type;
		_color 		= color;
		
		// Populate the GUI
		initGUI();
	}
	
	/**
	 * Set the buff fields
	 * @param 	buffObject	Buff to add
	 * @param	buffTime	Buff time as string
	 */
	public void setBuff(BuffObject buffObject, String buffTime) {
		// buffObject must not be null: it is dereferenced right away and compared against
		// EMPTY_BUFF below.
		_buffObject = buffObject;
		// Get buff icon
		ImageIcon buffIcon = buffObject.getBuffImage();
		// Get buff name
		String buffName = buffObject.getBuffName();
		// Get buff maximum time
		int maxTime = buffObject.getBuffMaxTime();
		
		if (buffName == null)
			buffName = "";
		if (buffTime == null)
			buffTime = "";
		
		_buffName = buffName;
		_maxTime = maxTime;
		imageIcon.setIcon(buffIcon);
		// The EMPTY_BUFF placeholder shows no name, a plain "No Buff" tip and no wiki topic.
		if (!_buffObject.equals(BuffObjectDAO.EMPTY_BUFF)) {
			labelName.setText(_buffName);
			String buffTip=createToolTip(_buffObject);
			labelName.setToolTipText(buffTip);
			imageIcon.setToolTipText(buffTip);
			popupBuff.setWikiTopic(_buffName);
		}
		else {
			labelName.setText("");
			labelName.setToolTipText(Data.NO_BUFF_NAME);
			imageIcon.setToolTipText(Data.NO_BUFF_NAME);
			popupBuff.setWikiTopic(null);
		}
		
		// Manage the time amount
		editTime.setText(buffTime);
		
		// An empty time string disables the field, so no buff time can be typed until a non-empty
		// time arrives.
		if (buffTime.isEmpty()) {
			editTime.setEnabled(false);
		}
		else {
			editTime.setEnabled(true);
			// Check limits
			int time = Data.getIntegerValue(buffTime);
			// Only 1.._maxTime is in range. For example, with a maximum of 10, both 0 and 11 fall
			// to the limit-dependent colour.
			if (time >= 1 && time <= _maxTime)
				editTime.setForeground(GUI.colorEditGood);
			else if (Data.getLimitAmounts())
				editTime.setForeground(GUI.colorEditBad);
			else
				editTime.setForeground(GUI.colorEditOver);
		}
	}
	
	/**
	 * Return the BuffObject of this panel
	 * @return	The BuffObject of the panel
	 */
	public BuffObject getBuffObject() {
		return _buffObject;
	}
	
	/**
	 * Return the buff time
	 * @return The buff time
	 */
	public int getBuffTime() {
		String buffTime = editTime.getText();
		if (buffTime == null || buffTime.isEmpty())
			buffTime = "0";
		// Empty text counts as 0. Any other text that is not a plain integer makes Integer.valueOf
		// throw NumberFormatException.
		return Integer.valueOf(buffTime);
	}
	
	private String createToolTip(BuffObject buffObject) {
		String result="";
		result="<html>";
		String color=GUI.colorTipBuffName;
		
		result+="<font color=\""+color+"\">";
		result+="<b>";
		result+=buffObject.getBuffName();
		result+="</b></font>";
		result+="<br/>";

		color=GUI.colorTipBuffType;
		result+="<font color=\""+color+"\">";
		// The buff type is used as an array index, so it must lie within BUFF_TYPES.
		result+=BuffTypes.BUFF_TYPES[buffObject.getBuffType()];
		result+="</font>";
		result+="<br>";
		
		// Types 3 and anything unlisted share purple.
		switch (buffObject.getBuffType()) {
			case BuffTypes.BUFF:
				color=GUI.colorTipBuffTipBuff;
				break;
			case BuffTypes.DEBUFF:
				color=GUI.colorTipBuffTipDebuff;
				break;
			case BuffTypes.STATE:
				color=GUI.colorTipBuffTipState;
				break;
			default:
				color=GUI.colorTipBuffTipState;
				break;
		}

		result+="<font color=\""+color+"\">";
		result+=buffObject.getBuffTip();
		result+="</font>";
		result+="</html>";
		
		return result;
	}
	
	private void clickBuffPanel() {
		_parent.clickBuffPanel(this, _buffType);
	}
	
	/**
	 * Associate a listener to the button icon to manage the click
	 */
	ActionListener listenerIcon = (new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
			clickBuffPanel();
		}
	});
	
	/**
	 * Associate a DocumentListener to the TextField in order to obtain a color
	 * feedback during the editing
	 */
	DocumentListener listenerDocumentInteger = (new DocumentListener() {
		public void insertUpdate(DocumentEvent evt) {
			updateEditIntegerColor(evt);
		}
		public void removeUpdate(DocumentEvent evt) {
			updateEditIntegerColor(evt);
		}
		public void changedUpdate(DocumentEvent evt) {
			updateEditIntegerColor(evt);
		}
	});
	
	/**
	 * Update the color of the field during the editing
	 * @param evt
	 */
	private void updateEditIntegerColor(DocumentEvent evt) {
		// Get the document, the parent JTextField and its new text
		DocumentInteger	document = (DocumentInteger) evt.getDocument();
		JTextField	sourceField = document.getParent();
		String		strValue = sourceField.getText();
		
		// Check limits during typing
		int intValue = Data.getIntegerValue(strValue);
		// General limits (0-nnn)
		if (intValue < 0 || intValue > _maxTime) {
			if (Data.getLimitAmounts())
				sourceField.setForeground(GUI.colorEditBad);
			else
				sourceField.setForeground(GUI.colorEditOver);
		}
		else
			sourceField.setForeground(GUI.colorEditGood);
		// Set the character as dirty
		Data.setCharacterDirty();
	}

	/**
	 * Associate a FocusListener to the TextField in order to adjust
	 * its value when the focus changes
	 */
	FocusListener listenerFocusInteger = (new FocusListener() {
		public void focusGained(FocusEvent evt) {
			updateEditIntegerValue(evt);
		}
		public void focusLost(FocusEvent evt) {
			updateEditIntegerValue(evt);
		}
	});

	/**
	 * Update the value of the text field when the focus is changed
	 * @param evt
	 */
	private void updateEditIntegerValue(FocusEvent evt) {
		// Get the source JTextField
		JTextField	sourceField = (JTextField) evt.getSource();
		
		// Select all text on focus gained
		if (evt.paramString().startsWith("FOCUS_GAINED"))
			sourceField.selectAll();

		// With the focus lost, check for the limits
		if (evt.paramString().startsWith("FOCUS_LOST")) {
			String strValue = sourceField.getText();
			// An emptied field is handled as 0, so the rules below replace it.
			if (strValue.isEmpty())
				strValue = "0";
			
			// Check limits
			if (Data.getLimitAmounts()) {
				// Don't allow 0 value, and if it goes beyond the maximum
				// set it to the maximum time
				int intValue = Data.getIntegerValue(strValue);
				// With limits on, 0 or anything above the maximum becomes the maximum. For
				// example, with a maximum of 10, both 15 and an empty field become 10.
				if (intValue > _maxTime || intValue == 0)
					sourceField.setText(Integer.toString(_maxTime));
			}
			else {
				// Just don't allow 0 value
				if (strValue.equals("0"))
					sourceField.setText("1");
			}
		}
	}
	
	/**
	 * Initialize the graphic element of the panel
	 */
	private void initGUI() {
		// Set the buff panel layout
		setLayout(new BorderLayout());
		setBackground(_color);
		setBorder(GUI.borderItemPanel);

		// Defined buff name GUI element
		labelName = new JLabel("");
		labelName.setFont(GUI.fontSsP14);
		labelName.setOpaque(true);
		// The name strip is two steps brighter than the panel background.
		labelName.setBackground(_color.brighter().brighter());
		labelName.setBorder(GUI.borderEmptyLR2px);

		// The label is pinned to the icon width and one line of the font height.
		FontMetrics fontMetrics = labelName.getFontMetrics(labelName.getFont());
		int labelHeight = fontMetrics.getHeight();
		int width = GUI.DIM_ICON.width;
		int height = labelHeight;
		labelName.setPreferredSize(new Dimension(width, height));
		labelName.setMinimumSize(new Dimension(width, height));
		labelName.setMaximumSize(new Dimension(width, height));
		
		labelName.setToolTipText(Data.NO_BUFF_NAME);

		// Defined buff image (button) GUI element
		imageIcon = new JButton(BuffObjectDAO.EMPTY_BUFF.getBuffImage());
		imageIcon.setBorder(GUI.borderIconPanel);
		imageIcon.setContentAreaFilled(false);
		imageIcon.setFocusPainted(false);
		imageIcon.setPreferredSize(GUI.DIM_ICON);
		imageIcon.setMinimumSize(GUI.DIM_ICON);
		imageIcon.setMaximumSize(GUI.DIM_ICON);
		imageIcon.setToolTipText(Data.NO_BUFF_NAME);
		// Add the action Listener to the button
		imageIcon.addActionListener(listenerIcon);
		// Associate a mouse listener to the popup menu
		popupBuff=new PopupClickListener();
		imageIcon.addMouseListener(popupBuff);

		// Defined buff time GUI element
		editTime = new JTextField("",4);
		editTime.addFocusListener(listenerFocusInteger);
		editTime.setBorder(GUI.borderEditField);
		editTime.setBackground(GUI.colorEditBack);
		// Replacing the document drops listeners on the old one, so the document listener must be
		// added after this call.
		editTime.setDocument(new DocumentInteger(editTime, 4));
		editTime.getDocument().addDocumentListener(listenerDocumentInteger);
		// The field stays disabled until setBuff supplies a non-empty time.
		editTime.setEnabled(false);
		editTime.setFont(GUI.fontSsB12);
		editTime.setOpaque(true);
		editTime.setHorizontalAlignment(JTextField.RIGHT);
		
		// Populate the panel
		add(labelName, BorderLayout.NORTH);
		add(imageIcon, BorderLayout.CENTER);
		add(editTime, BorderLayout.SOUTH);
	}
}
