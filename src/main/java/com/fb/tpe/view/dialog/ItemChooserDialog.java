package com.fb.tpe.view.dialog;

import com.fb.tpe.Data;
import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.model.data.ItemTypes;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.ui.field.ItemCellRenderer;
import com.fb.tpe.view.ui.layout.SpringUtilities;
import com.fb.tpe.view.ui.panel.EquipPanelInterface;
import com.fb.tpe.view.ui.panel.ItemPanelInterface;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Popup list for picking an item of one item type. A pick is passed to whichever parent panel is
 * set, marks the character dirty and closes the dialog. Losing focus to an unrelated window closes
 * it with no choice.
 */
public class ItemChooserDialog extends JDialog {

	private static final long serialVersionUID = -3354126890731572218L;

	// The Carrot is a Collector's Edition item and may not be picked.
	private static final int CARROT_ID = 603;

	// The parent has to be set depending on the source.
	private ItemPanelInterface _parentItemPanel;
	/**
	 * The constructor sets exactly one of these two parents, and the other stays null.
	 * clickItemList notifies only the non-null one.
	 */
	private EquipPanelInterface _parentEquipPanel;

	private boolean _show;
	private int _itemType;

	private ItemObject[] _itemObjects;
	private ItemObject _curItemObject;

	JPanel panelBorder;
	JPanel panelContent;
	JPanel panelControls;
	JPanel panelFilter;
	JLabel labelFilter;
	JLabel labelSpacer;
	JTextField editFilter;
	JComboBox<String> comboTypes;
	JButton buttonCancel;
	JScrollPane scrollList;
	JPanel panelList;
	ItemCellRenderer itemCellRenderer;
	JList listItems;

	private ItemChooserDialog(JFrame frame, ItemPanelInterface parent, Point point, boolean show, int itemType, ItemObject curItemObject) {
		super(frame);
		this._parentItemPanel = parent;
		this._parentEquipPanel = null;
		itemChooserDialog(point, show, itemType, curItemObject);
	}

	/**
	 * The dialog is created modeless, so this returns as soon as it is shown. The choice reaches
	 * the caller through chooseItemPanel, not through this call. With show set, a drop-down lets
	 * the user switch the listed item type.
	 */
	public static void itemChooserDialog(JFrame frame, ItemPanelInterface parent, Point point, boolean show, int itemType, ItemObject curItemObject) {
		ItemChooserDialog icd = new ItemChooserDialog(frame, parent, point, show, itemType, curItemObject);
		icd.setVisible(true);
	}

	private ItemChooserDialog(JFrame frame, EquipPanelInterface parent, Point point, int itemType, ItemObject curItemObject) {
		super(frame);
		this._parentItemPanel = null;
		this._parentEquipPanel = parent;
		itemChooserDialog(point, false, itemType, curItemObject);
	}
	
	/**
	 * Equipment slots only list their own item type, so there is no type drop-down.
	 */
	public static void itemChooserDialog(JFrame frame, EquipPanelInterface parent, Point point, int itemType, ItemObject curItemObject) {
		ItemChooserDialog icd = new ItemChooserDialog(frame, parent, point, itemType, curItemObject);
		icd.setVisible(true);
	}


	private void itemChooserDialog(Point point, boolean show, int itemType, ItemObject curItemObject) {

		this._show = show;
		this._itemType = itemType;
		this._curItemObject = curItemObject;

		// initGUI must run first because it creates the list and renderer that populateFields
		// fills.
		initGUI();
		populateFields();

		// Pack after the list is filled so the size fits the content.
		pack();
		// The callers have already offset the point, so it is used as given.
		setLocation(point);
		
	}

	/**
	 * Case-insensitive substring filter on item names. Element 0 is always kept and never tested
	 * against the filter. An empty filter shows the full array.
	 */
	private void setListData() {
		
		ItemObject[] itemObjects; 

		ArrayList<ItemObject> values = new ArrayList<ItemObject>();

		String curValue = editFilter.getText().toLowerCase();
		
		if (!curValue.isEmpty()) {
			
			values.add(this._itemObjects[0]);

			for (int i = 1; i < _itemObjects.length; ++i) {
				String listValue = _itemObjects[i].getItemName().toLowerCase();
				if (listValue.contains(curValue)) {
					values.add(_itemObjects[i]);
				}
			}

			itemObjects = new ItemObject[values.size()];
			values.toArray(itemObjects);

		}
		else {
			itemObjects = this._itemObjects;
		}
		
		listItems.setListData(itemObjects);
		
	}

	private void populateFields() {

		itemCellRenderer.setCurrentObject(this._curItemObject);

		// The full set for this item type. Every filter pass starts from this array, not from the
		// list's current contents.
		_itemObjects = ItemObjectDAO.getItemObjectsByType(this._itemType, true);
		listItems.setListData(_itemObjects);

	}

	/**
	 * A new type replaces the full set, and the current filter text is applied to it again.
	 */
	private void selectItemType() {

		this._itemType = comboTypes.getSelectedIndex();
		_itemObjects = ItemObjectDAO.getItemObjectsByType(this._itemType, true);
		setListData();

	}

	/**
	 * A window that descends from this dialog may take focus without closing it. A null opposite
	 * window, such as focus going to another application, cancels.
	 */
	private void dialogLostFocus(WindowEvent e) {
		
		if (e.getOppositeWindow() != null && SwingUtilities.isDescendingFrom(e.getOppositeWindow(), this)) return;

		pressCancelButton();

	}

	private void pressCancelButton() {
		dispose();
	}

	private void clickItemList(ListSelectionEvent e) {

		// Skip adjusting events so a drag yields one choice. setListData clears the selection when
		// it replaces the model, which fires an event with nothing selected.
		if (!e.getValueIsAdjusting() && !listItems.isSelectionEmpty()) {

			ItemObject choice = (ItemObject) listItems.getSelectedValue();

			// The Carrot is refused: the message box is owned by this dialog, so it does not
			// cancel it, and clearing the selection leaves the dialog open with no choice.
			if (choice.getItemId() == CARROT_ID) {
				JOptionPane.showMessageDialog(this, Data.NO_CARROT, Data.APP_NAME, JOptionPane.WARNING_MESSAGE);
				listItems.clearSelection();
				return;
			}

			if (_parentItemPanel != null) {
				this._parentItemPanel.chooseItemPanel(choice);
			}
			if (_parentEquipPanel != null) {
				this._parentEquipPanel.chooseItemPanel(choice);
			}

			Data.setCharacterDirty();
			dispose();
		}

	}

	/**
	 * Escape cancels from anywhere inside the dialog, not only from a focused button.
	 */
	private void registerEscapeKey() {
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pressCancelButton();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	private void requestFilterFocus() {
		editFilter.requestFocusInWindow();

	}

	private void initGUI() {

		setLayout(new BorderLayout());

		setResizable(false);

		setBackground(GUI.colorChooserBack);

		// Gaining focus puts the caret in the filter field, and losing it cancels the dialog.
		addWindowFocusListener(listenerWindowFocus);

		// Keeps the popup above the main frame, which could otherwise cover it.
		setAlwaysOnTop(true);

		registerEscapeKey();

		panelBorder = new JPanel(new SpringLayout());
		panelBorder.setBackground(GUI.colorChooserBack);
		
		panelContent = new JPanel(new BorderLayout());
		
		panelControls = new JPanel(new BorderLayout());
		panelControls.setBorder(GUI.borderEmptyLRT5px);
		panelControls.setBackground(GUI.colorChooserFront);
		
		panelFilter = new JPanel(new BorderLayout());

		labelFilter = new JLabel(" Filter: ");

		panelFilter.setBackground(GUI.colorChooserFront);

		editFilter = new JTextField("");
		editFilter.setBorder(GUI.borderEditField);
		// Every edit to the filter text rebuilds the list.
		editFilter.getDocument().addDocumentListener(listenerDocumentFilter);

		if (_show) {
			comboTypes = new JComboBox<String>(ItemTypes.ITEM_TYPES);
			// The index is the item type. It is selected before the listener is added, so only
			// the user's changes reload the list.
			comboTypes.setSelectedIndex(this._itemType);
			comboTypes.addActionListener(listenerComboTypes);
		}

		labelSpacer = new JLabel("     ");

		buttonCancel = new JButton("X");
		buttonCancel.setFocusPainted(false);
		buttonCancel.addActionListener(listenerButtonCancel);

		scrollList = new JScrollPane();
		scrollList.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollList.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		panelList = new JPanel(new BorderLayout());
		panelList.setBackground(GUI.colorChooserFront);

		listItems = new JList();
		listItems.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itemCellRenderer = new ItemCellRenderer();
		listItems.setCellRenderer(itemCellRenderer);
		listItems.setBackground(GUI.colorItemCell);
		listItems.addListSelectionListener(listenerItemList);

		add(panelBorder);
		
		panelBorder.add(panelContent, BorderLayout.CENTER);

		panelContent.add(panelControls, BorderLayout.NORTH);
		if (_show) {
			panelControls.add(comboTypes, BorderLayout.NORTH);
		}
		panelControls.add(panelFilter, BorderLayout.CENTER);
		panelFilter.add(labelFilter, BorderLayout.WEST);
		panelFilter.add(editFilter, BorderLayout.CENTER);
		panelFilter.add(labelSpacer, BorderLayout.EAST);

		panelContent.add(panelList, BorderLayout.SOUTH);
		panelList.add(scrollList, BorderLayout.CENTER);
		scrollList.getViewport().add(listItems);
		
		// One cell with a 2-pixel margin, so the chooser background shows as a thin frame around
		// the content.
		SpringUtilities.makeCompactGrid(panelBorder, 1, 1, 2, 2, 2, 2);

	}

	WindowFocusListener listenerWindowFocus = new WindowFocusListener() {
		public void windowGainedFocus(WindowEvent e) {
			requestFilterFocus();
		}
		public void windowLostFocus(WindowEvent e) {
			dialogLostFocus(e);
		}
	};

	ActionListener listenerButtonCancel = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			pressCancelButton();
		}
	};

	ActionListener listenerComboTypes = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			selectItemType();
		}
	};

	ListSelectionListener listenerItemList = new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			clickItemList(e);
		}
	};

	DocumentListener listenerDocumentFilter = new DocumentListener() {
		public void insertUpdate(DocumentEvent e) {
			setListData();
		}
		public void removeUpdate(DocumentEvent e) {
			setListData();
		}
		public void changedUpdate(DocumentEvent e) {
			setListData();			
		}
	};

}
