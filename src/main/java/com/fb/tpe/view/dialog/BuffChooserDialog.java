package com.fb.tpe.view.dialog;

import com.fb.tpe.Data;
import com.fb.tpe.model.data.BuffObject;
import com.fb.tpe.model.data.BuffObjectDAO;
import com.fb.tpe.model.data.BuffTypes;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.ui.field.BuffCellRenderer;
import com.fb.tpe.view.ui.layout.SpringUtilities;
import com.fb.tpe.view.ui.panel.BuffPanelInterface;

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
 * Popup list for picking a buff of one buff type. A pick is passed to the parent panel, marks the
 * character dirty and closes the dialog. Losing focus to an unrelated window closes it with no
 * choice.
 */
public class BuffChooserDialog extends JDialog {

	private static final long serialVersionUID = 5528904178235316620L;

	private BuffPanelInterface _parentBuffPanel;

	private int _buffType;

	private BuffObject[] _buffObjects;
	private BuffObject _curBuffObject;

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
	BuffCellRenderer buffCellRenderer;
	JList listBuffs;

	private BuffChooserDialog(JFrame frame, BuffPanelInterface parent, Point point, int buffType, BuffObject curBuffObject) {
		super(frame);
		this._parentBuffPanel = parent;
		buffChooserDialog(point, buffType, curBuffObject);
	}

	/**
	 * The dialog is created modeless, so this returns as soon as it is shown. The choice reaches
	 * the caller through chooseBuffPanel, not through this call.
	 */
	public static void buffChooserDialog(JFrame frame, BuffPanelInterface parent, Point point, int buffType, BuffObject curBuffObject) {
		BuffChooserDialog bcd = new BuffChooserDialog(frame, parent, point, buffType, curBuffObject);
		bcd.setVisible(true);
	}


	private void buffChooserDialog(Point point, int buffType, BuffObject curBuffObject) {

		this._buffType = buffType;
		this._curBuffObject = curBuffObject;

		// initGUI must run first because it creates the list and renderer that populateFields
		// fills.
		initGUI();
		populateFields();

		// Pack after the list is filled so the size fits the content.
		pack();
		// The caller has already offset the point, so it is used as given.
		setLocation(point);
		
	}

	/**
	 * Case-insensitive substring filter on buff names. Element 0 is always kept and never tested
	 * against the filter. An empty filter shows the full array.
	 */
	private void setListData() {
		
		BuffObject[] buffObjects; 

		ArrayList<BuffObject> values = new ArrayList<BuffObject>();

		String curValue = editFilter.getText().toLowerCase();
		
		if (!curValue.isEmpty()) {
			
			values.add(this._buffObjects[0]);

			for (int i = 1; i < _buffObjects.length; ++i) {
				String listValue = _buffObjects[i].getBuffName().toLowerCase();
				if (listValue.contains(curValue)) {
					values.add(_buffObjects[i]);
				}
			}

			buffObjects = new BuffObject[values.size()];
			values.toArray(buffObjects);

		}
		else {
			buffObjects = this._buffObjects;
		}
		
		listBuffs.setListData(buffObjects);
		
	}

	private void populateFields() {

		buffCellRenderer.setCurrentObject(this._curBuffObject);

		// The full set for this buff type. Every filter pass starts from this array, not from the
		// list's current contents.
		_buffObjects = BuffObjectDAO.getBuffObjectsByType(this._buffType, true);
		listBuffs.setListData(_buffObjects);

	}

	/**
	 * A new type replaces the full set, and the current filter text is applied to it again.
	 */
	private void selectBuffType() {

		this._buffType = comboTypes.getSelectedIndex();
		_buffObjects = BuffObjectDAO.getBuffObjectsByType(this._buffType, true);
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

	private void clickBuffList(ListSelectionEvent e) {

		// Skip adjusting events so a drag yields one choice. setListData clears the selection when
		// it replaces the model, which fires an event with nothing selected.
		if (!e.getValueIsAdjusting() && !listBuffs.isSelectionEmpty()) {

			BuffObject choice = (BuffObject) listBuffs.getSelectedValue();
			this._parentBuffPanel.chooseBuffPanel(choice);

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

		comboTypes = new JComboBox<String>(BuffTypes.BUFF_TYPES);
		// The index is the buff type. It is selected before the listener is added, so only the
		// user's changes reload the list.
		comboTypes.setSelectedIndex(this._buffType);
		comboTypes.addActionListener(listenerComboTypes);

		labelSpacer = new JLabel("     ");

		buttonCancel = new JButton("X");
		buttonCancel.setFocusPainted(false);
		buttonCancel.addActionListener(listenerButtonCancel);

		scrollList = new JScrollPane();
		scrollList.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollList.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		panelList = new JPanel(new BorderLayout());
		panelList.setBackground(GUI.colorChooserFront);

		listBuffs = new JList();
		listBuffs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		buffCellRenderer = new BuffCellRenderer();
		listBuffs.setCellRenderer(buffCellRenderer);
		listBuffs.setBackground(GUI.colorBuffCell);
		listBuffs.addListSelectionListener(listenerBuffList);

		add(panelBorder);
		
		panelBorder.add(panelContent, BorderLayout.CENTER);

		panelContent.add(panelControls, BorderLayout.NORTH);
		panelControls.add(comboTypes, BorderLayout.NORTH);
		panelControls.add(panelFilter, BorderLayout.CENTER);
		panelFilter.add(labelFilter, BorderLayout.WEST);
		panelFilter.add(editFilter, BorderLayout.CENTER);
		panelFilter.add(labelSpacer, BorderLayout.EAST);

		panelContent.add(panelList, BorderLayout.SOUTH);
		panelList.add(scrollList, BorderLayout.CENTER);
		scrollList.getViewport().add(listBuffs);
		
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
			selectBuffType();
		}
	};

	ListSelectionListener listenerBuffList = new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			clickBuffList(e);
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
