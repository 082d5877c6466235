/*
 * Builds a popup dialog that lists the prefixes PrefixObjectDAO returns for one item type, narrows
 * them by text typed into a filter field, and hands the picked prefix back to the panel that
 * opened it. One of two static prefixChooserDialog methods creates and shows it; the matching
 * private constructor stores the caller in one parent field and nulls the other, then the shared
 * setup builds the widgets, loads the list, packs and positions the window. A list selection is
 * the only path that records a choice; the X button, Escape and focus loss just dispose of the
 * dialog.
 */
package com.fb.tpe.view.dialog;

import com.fb.tpe.Data;
import com.fb.tpe.model.data.PrefixObject;
import com.fb.tpe.model.data.PrefixObjectDAO;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.ui.field.PrefixCellRenderer;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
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
 * Popup list for picking a prefix for one item type. A pick is passed to whichever parent panel is
 * set, marks the character dirty and closes the dialog. Losing focus to an unrelated window closes
 * it with no choice.
 */
public class PrefixChooserDialog extends JDialog {

	private static final long serialVersionUID = 7067074013049507003L;

	// The parent has to be set depending on the source.
	private ItemPanelInterface _parentItemPanel;
	/**
	 * The constructor used sets one of this and _parentItemPanel to its parent argument and the
	 * other to null; clickPrefixList notifies whichever is non-null.
	 */
	private EquipPanelInterface _parentEquipPanel;

	private int _itemType;
	/**
	 * Stays null until a list selection is made; getChosenPrefix returns it.
	 */
	private PrefixObject _choice;

	/**
	 * Full unfiltered list for this item type, loaded once in populateFields; setListData always
	 * filters from this array, never from what the list currently shows.
	 */
	private PrefixObject[] _prefixObjects;
	/**
	 * Only handed to the cell renderer; the dialog itself does nothing else with it.
	 */
	private PrefixObject _curPrefixObject;

	JPanel panelBorder;
	JPanel panelContent;
	JPanel panelControls;
	JPanel panelFilter;
	JLabel labelFilter;
	JLabel labelSpacer;
	JTextField editFilter;
	JButton buttonCancel;
	JScrollPane scrollList;
	JPanel panelList;
	PrefixCellRenderer prefixCellRenderer;
	JList listPrefixes;

	/**
	 * Item-panel variant: records the parent and clears the equipment parent before running the
	 * shared setup.
	 */
	private PrefixChooserDialog(JFrame frame, ItemPanelInterface parent, Point point, int itemType, PrefixObject curPrefixObject) {
		super(frame);
		this._parentItemPanel = parent;
		this._parentEquipPanel = null;
		prefixChooserDialog(point, itemType, curPrefixObject);
	}

	/**
	 * JDialog(Frame) is modeless, so setVisible returns at once and the pick reaches the caller
	 * later through choosePrefix rather than as a return value.
	 */
	public static void prefixChooserDialog(JFrame frame, ItemPanelInterface parent, Point point, int itemType, PrefixObject curPrefixObject) {
		PrefixChooserDialog pcd = new PrefixChooserDialog(frame, parent, point, itemType, curPrefixObject);
		pcd.setVisible(true);
	}

	private PrefixChooserDialog(JFrame frame, EquipPanelInterface parent, Point point, int itemType, PrefixObject curPrefixObject) {
		super(frame);
		this._parentItemPanel = null;
		this._parentEquipPanel = parent;
		prefixChooserDialog(point, itemType, curPrefixObject);
	}
	
	public static void prefixChooserDialog(JFrame frame, EquipPanelInterface parent, Point point, int itemType, PrefixObject curPrefixObject) {
		PrefixChooserDialog pcd = new PrefixChooserDialog(frame, parent, point, itemType, curPrefixObject);
		pcd.setVisible(true);
	}


	/**
	 * initGUI must run before populateFields, because populateFields uses the renderer and list
	 * that initGUI creates. pack comes before positioning so getWidth reports the real width.
	 */
	private void prefixChooserDialog(Point point, int itemType, PrefixObject curPrefixObject) {

		this._itemType = itemType;
		this._curPrefixObject = curPrefixObject;

		initGUI();
		populateFields();

		pack();
		// The point marks the dialog's right edge: with x=500 and a packed width of 200 the left
		// edge lands at 300. This changes x on the caller's Point object.
		point.x -= getWidth();
		setLocation(point);
		
	}

	public PrefixObject getChosenPrefix() {
		return _choice;
	}
	
	/**
	 * Runs on every filter edit. Matching is a case-insensitive substring test on getPrefixName,
	 * so typing "ar" keeps names containing "ar" or "AR". An empty filter shows the whole array.
	 */
	private void setListData() {
		
		PrefixObject[] prefixObjects; 

		ArrayList<PrefixObject> values = new ArrayList<PrefixObject>();

		String curValue = editFilter.getText().toLowerCase();
		
		if (!curValue.isEmpty()) {
			
			// Entry 0 is added without a test, so it stays at the top of every filtered list.
			values.add(this._prefixObjects[0]);

			for (int i = 1; i < _prefixObjects.length; ++i) {
				String listValue = _prefixObjects[i].getPrefixName().toLowerCase();
				if (listValue.contains(curValue)) {
					values.add(_prefixObjects[i]);
				}
			}

			prefixObjects = new PrefixObject[values.size()];
			values.toArray(prefixObjects);

		}
		else {
			prefixObjects = this._prefixObjects;
		}
		
		listPrefixes.setListData(prefixObjects);
		
	}

	/**
	 * Called once during setup; it fills _prefixObjects before any filter text can be typed, which
	 * setListData relies on.
	 */
	private void populateFields() {

		prefixCellRenderer.setCurrentObject(this._curPrefixObject);

		_prefixObjects = PrefixObjectDAO.getFilteredPrefixes(this._itemType);
		listPrefixes.setListData(_prefixObjects);

	}

	/**
	 * If focus moves to this dialog or a window it owns, the dialog stays open. Focus going to any
	 * other window, or out of the application (opposite window null), closes it with no choice.
	 */
	private void dialogLostFocus(WindowEvent e) {
		
		if (e.getOppositeWindow() != null && SwingUtilities.isDescendingFrom(e.getOppositeWindow(), this)) return;

		pressCancelButton();

	}

	/**
	 * The X button, Escape and focus loss all end here; nothing is passed to the parent and
	 * _choice is left unchanged.
	 */
	private void pressCancelButton() {
		dispose();
	}

	/**
	 * Skipping adjusting events means a mouse drag across rows commits only the row where it ends,
	 * and the empty-selection check ignores events such as those fired when setListData replaces
	 * the list data. A real pick goes to the non-null parent, marks the character dirty and closes
	 * the dialog.
	 */
	private void clickPrefixList(ListSelectionEvent e) {

		if (!e.getValueIsAdjusting() && !listPrefixes.isSelectionEmpty()) {

			this._choice = (PrefixObject) listPrefixes.getSelectedValue();
			if (_parentItemPanel != null) {
				this._parentItemPanel.choosePrefix(this._choice);
			}
			if (_parentEquipPanel != null) {
				this._parentEquipPanel.choosePrefix(this._choice);
			}

			Data.setCharacterDirty();
			dispose();
		}

	}

	/**
	 * Escape while the dialog's window has focus closes it the same way as the X button.
	 */
	private void registerEscapeKey() {
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pressCancelButton();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Called whenever the dialog gains focus, so typing goes straight into the filter.
	 */
	private void requestFilterFocus() {
		editFilter.requestFocusInWindow();

	}

	/**
	 * Widget tree: panelBorder holds panelContent, whose north side holds the filter row and south
	 * side the scrolling list. The listener fields used here are instance initializers, which run
	 * before the constructor body that calls this method, so they are already non-null.
	 */
	private void initGUI() {

		setLayout(new BorderLayout());

		setResizable(false);

		setBackground(GUI.colorChooserBack);

		addWindowFocusListener(listenerWindowFocus);

		// Keeps the popup above the owning frame while it is open.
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
		editFilter.getDocument().addDocumentListener(listenerDocumentFilter);

		labelSpacer = new JLabel("     ");

		buttonCancel = new JButton("X");
		buttonCancel.setFocusPainted(false);
		buttonCancel.addActionListener(listenerButtonCancel);

		scrollList = new JScrollPane();
		scrollList.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollList.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		panelList = new JPanel(new BorderLayout());
		panelList.setBackground(GUI.colorChooserFront);

		listPrefixes = new JList();
		listPrefixes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		prefixCellRenderer = new PrefixCellRenderer();
		listPrefixes.setCellRenderer(prefixCellRenderer);
		listPrefixes.setBackground(GUI.colorPrefixCell);
		listPrefixes.addListSelectionListener(listenerPrefixList);

		add(panelBorder);
		
		panelBorder.add(panelContent, BorderLayout.CENTER);

		panelContent.add(panelControls, BorderLayout.NORTH);
		panelControls.add(panelFilter, BorderLayout.CENTER);
		panelFilter.add(labelFilter, BorderLayout.WEST);
		panelFilter.add(editFilter, BorderLayout.CENTER);
		panelFilter.add(labelSpacer, BorderLayout.EAST);

		panelContent.add(panelList, BorderLayout.SOUTH);
		panelList.add(scrollList, BorderLayout.CENTER);
		scrollList.getViewport().add(listPrefixes);
		
		// Lays panelBorder out as a one-cell grid with 2-pixel offsets and padding, leaving a thin
		// frame in the chooser background colour around the content.
		SpringUtilities.makeCompactGrid(panelBorder, 1, 1, 2, 2, 2, 2);

	}

	/**
	 * Gaining focus moves the caret to the filter; losing focus may close the dialog, as decided
	 * in dialogLostFocus.
	 */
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

	ListSelectionListener listenerPrefixList = new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			clickPrefixList(e);
		}
	};

	/**
	 * Insertions, deletions and attribute changes all refilter the list, so the list always
	 * matches the current filter text.
	 */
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
