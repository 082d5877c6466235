/*
 * Swing panel that shows and edits the current player's name, difficulty, gender, life and mana,
 * and hosts an appearance sub-panel in its centre. Every edit field and combo starts disabled, and
 * populateFields enables them once Data holds a player. updatePlayer then writes the widget values
 * back into that same player and stores it in Data again. Edits reach Data.setCharacterDirty
 * through the listener fields at the bottom. The four integer fields share _fieldLimits, which is
 * used to colour their text and, when Data.getLimitLifeMana() is on, to clamp them on focus loss.
 */
package com.fb.tpe.view.panel;

import com.fb.tpe.Data;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.ui.field.DocumentInteger;
import com.fb.tpe.view.ui.field.DocumentName;
import com.fb.tpe.view.ui.layout.SpringUtilities;
import com.fb.tpe.view.ui.panel.AppearanceSubPanel;
import com.su.slytherin.terraria.player.Player;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.Random;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CharacterPanel extends JPanel {
    private static final long serialVersionUID = 2453993642880881789L;
    /**
     * Maps each integer edit field to the upper bound it was created with. It is filled only by
     * setupIntegerEditField, so a lookup for any other field returns null, and unboxing that null
     * into an int throws.
     */
    private HashMap<JTextField, Integer> _fieldLimits;
    /**
     * Player last loaded by populateFields. updatePlayer mutates this same object before handing
     * it back to Data.
     */
    private Player _player;
    
    public CharacterPanel() {
        super();
        // The map must exist before initGUI runs, because setupIntegerEditField puts every integer
        // field into it.
        _fieldLimits = new HashMap<JTextField, Integer>();
        initGUI();
    }

    public AppearanceSubPanel getAppearancePanel() {
        return panelAppearance;
    }
    
    public String getCharacterName() {
        return editName.getText();
    }
    
    /**
     * Toggles only the four Restore and Set Max buttons. The edit fields and combos are enabled by
     * populateFields instead.
     */
    public void setControlsEnabled(boolean enabled) {
        buttonLifeRestore.setEnabled(enabled);
        buttonLifeSetMax.setEnabled(enabled);
        buttonManaRestore.setEnabled(enabled);
        buttonManaSetMax.setEnabled(enabled);
    }
    
    /**
     * Does nothing when Data has no player, which leaves the controls disabled. Each setText below
     * replaces the document's text, so the document listeners fire and call Data.setCharacterDirty
     * while the fields are being filled.
     */
    public void populateFields() {
        _player = Data.getPlayer();
        if (_player != null) {
            editName.setText(_player.getName());
            editName.setEnabled(true);
            Data.getView().setupTitle(_player.getName());
            comboDifficulty.setSelectedIndex(_player.getDifficulty());
            comboDifficulty.setEnabled(true);
            boolean genderMale = _player.isMale();
            // Index 0 means male and any other index means not male. updatePlayer reads the combo
            // back with the same mapping.
            comboGender.setSelectedIndex(0);
            if (!genderMale) {
                comboGender.setSelectedIndex(1);
            }
            comboGender.setEnabled(true);
            editLifeCur.setText(Integer.toString(_player.getLife()));
            editLifeCur.setEnabled(true);
            editLifeMax.setText(Integer.toString(_player.getLifeMax()));
            editLifeMax.setEnabled(true);
            editManaCur.setText(Integer.toString(_player.getMana()));
            editManaCur.setEnabled(true);
            editManaMax.setText(Integer.toString(_player.getManaMax()));
            editManaMax.setEnabled(true);
            panelAppearance.populateFields(_player);
        }
    }

    /**
     * Needs an earlier populateFields that found a player, since _player is dereferenced without a
     * check. The integer texts are trimmed and parsed by Data.getIntegerValue, and the appearance
     * sub-panel writes its own values before the player is stored.
     */
    public void updatePlayer() {
        _player.setName(editName.getText());
        Data.getView().setupTitle(_player.getName());
        _player.setDifficulty(comboDifficulty.getSelectedIndex());
        if (comboGender.getSelectedIndex() == 0) {
            _player.setMale(true);
        } else {
            _player.setMale(false);
        }
        _player.setLife(Data.getIntegerValue(editLifeCur.getText().trim()));
        _player.setLifeMax(Data.getIntegerValue(editLifeMax.getText().trim()));
        _player.setMana(Data.getIntegerValue(editManaCur.getText().trim()));
        _player.setManaMax(Data.getIntegerValue(editManaMax.getText().trim()));
        panelAppearance.updatePlayer(_player);
        Data.setPlayer(_player);
    }
    
    /**
     * Only gender and appearance are randomized; name, difficulty, life and mana are left as they
     * are. With two genders, nextInt returns 0 or 1.
     */
    public void randomizeCharacter() {
        Random random = new Random();
        comboGender.setSelectedIndex(random.nextInt(Data.GENDERS.length));
        panelAppearance.randomizeCharacter();
    }

    /**
     * Copies the max field's text as it stands, without parsing. The document listener then
     * recolours the current field against its own limit.
     */
    private void clickButtonLifeRestore() {
        editLifeCur.setText(editLifeMax.getText());
    }

    /**
     * Uses Data.LIFE_MAX while limiting is on and 999 while it is off. Setting the text fires the
     * document listener, which colours the field and marks the character dirty.
     */
    private void clickButtonLifeSetMax() {
        int max = 0;
        if (Data.getLimitLifeMana()) {
            max = Data.LIFE_MAX;
        } else {
            max = 999;
        }
        editLifeMax.setText(Integer.toString(max));
    }

    private void clickButtonManaRestore() {
        editManaCur.setText(editManaMax.getText());
    }

    private void clickButtonManaSetMax() {
        int max = 0;
        if (Data.getLimitLifeMana()) {
            max = Data.MANA_MAX;
        } else {
            max = 999;
        }
        editManaMax.setText(Integer.toString(max));
    }
    
    /**
     * Any change to the name text, whether typed or set in code, marks the character dirty.
     */
    private void updateEditNameChanged(DocumentEvent event) {
        Data.setCharacterDirty();
    }
    
    /**
     * Tells focus gain from focus loss by the event's paramString prefix. Selecting all on gain
     * lets typed input replace the whole name.
     */
    private void updateEditNameValueFocus(FocusEvent event)  {
        JTextField source = (JTextField) event.getSource();
        if (event.paramString().startsWith("FOCUS_GAINED")) {
            source.selectAll();
        }        
    }
    
    /**
     * Finds the edited field through the DocumentInteger's parent and parses its full text. A
     * value from 0 to the field's limit is coloured good; anything else is coloured bad while
     * limiting is on, or over while it is off. For example, with a limit of 400, "450" shows as
     * bad when limiting is on and as over when it is off.
     */
    private void updateEditIntegerChanged(DocumentEvent event) {
        DocumentInteger document = (DocumentInteger) event.getDocument();
        JTextField sourceField = document.getParent();
        String strValue = sourceField.getText();
        int intValue = Data.getIntegerValue(strValue);
        int maxValue = _fieldLimits.get(sourceField);
        if ((intValue >= 0) && (intValue <= maxValue)) {
            sourceField.setForeground(GUI.colorEditGood);
        } else {
            if (Data.getLimitLifeMana()) {
                sourceField.setForeground(GUI.colorEditBad);
            } else {
                sourceField.setForeground(GUI.colorEditOver);
            }
        }
        Data.setCharacterDirty();
    }
    
    /**
     * On focus gain the text is selected. On focus loss an empty field becomes "0", and, only
     * while limiting is on, a value above the limit is rewritten to the limit. Values below zero
     * are not rewritten here.
     */
    private void updateEditIntegerFocus(FocusEvent event) {
        JTextField sourceField = (JTextField) event.getSource();
        if (event.paramString().startsWith("FOCUS_GAINED")) {
            sourceField.selectAll();
        }
        if (event.paramString().startsWith("FOCUS_LOST")) {
            // The text is read before the empty case is replaced, so the limit check below parses
            // the original string.
            String strValue = sourceField.getText();
            if (strValue.isEmpty()) {
                sourceField.setText("0");
            }
            if (Data.getLimitLifeMana()) {
                int intValue = Data.getIntegerValue(strValue);
                int maxValue = _fieldLimits.get(sourceField);
                if (intValue > maxValue) {
                    sourceField.setText(Integer.toString(maxValue));
                    Data.setCharacterDirty();
                }
            }
        }
    }

    private void clickComboDifficulty() {
        Data.setCharacterDirty();
    }

    private void clickComboGender() {
        Data.setCharacterDirty();
    }
    
    /**
     * Builds three areas: the info grid to the north, the life and mana column to the east and the
     * appearance sub-panel in the centre. Every edit field and combo is created disabled.
     */
    private void initGUI() {
        this.setLayout(new BorderLayout());
        this.setOpaque(false);

        // top panel - info
        panelInfo = new JPanel(new SpringLayout());
        panelInfo.setBorder(GUI.setupAreaBorder("Character Info"));
        panelInfo.setOpaque(false);
        labelName = new JLabel("Name: ");
        labelName.setFont(GUI.fontSsP14);
        editName = new JTextField("PlayerName", 25);
        editName.setFont(GUI.fontSsB14);
        editName.setBackground(GUI.colorEditBack);
        editName.setBorder(GUI.borderEditField);
        editName.setForeground(GUI.colorEditGood);
        // The new document must be set before the listener is added. A listener added first would
        // stay on the replaced default document and never fire.
        editName.setDocument(new DocumentName(editName, 20));
        editName.getDocument().addDocumentListener(listenerDocumentName);
        editName.setDisabledTextColor(GUI.colorDisabled);
        editName.setEnabled(false);
        editName.setToolTipText("Maximum of 20 characters");
        editName.addFocusListener(listenerFocusName);
        labelDifficulty = new JLabel("Difficulty: ");
        labelDifficulty.setFont(GUI.fontSsP14);
        comboDifficulty = new JComboBox<>(Data.DIFFICULTIES);
        comboDifficulty.setFont(GUI.fontSsB14);
        comboDifficulty.setEnabled(false);
        comboDifficulty.addActionListener(listenerComboDifficulty);
        labelGender = new JLabel("Gender: ");
        comboGender = new JComboBox<>(Data.GENDERS);
        comboGender.setEnabled(false);
        comboGender.setFont(GUI.fontSsB14);
        comboGender.addActionListener(listenerComboGender);
        
        // One column with as many rows as there are children. It holds life, mana and three glue
        // boxes, giving five equal rows, so life and mana take the top two.
        panelLifeMana = new JPanel(new GridLayout(0, 1));
        panelLifeMana.setOpaque(false);

        // life panel
        panelLife = new JPanel(new GridLayout(0, 3));
        panelLife.setOpaque(false);
        panelLife.setBorder(GUI.setupAreaBorder("Life"));
        labelLifeCur = new JLabel("Cur. Life: ");
        labelLifeCur.setFont(GUI.fontSsP14);
        editLifeCur = setupIntegerEditField(Data.LIFE_MAX);
        buttonLifeRestore = new JButton("Restore");
        buttonLifeRestore.setEnabled(false);
        buttonLifeRestore.setFocusPainted(false);
        buttonLifeRestore.setToolTipText(Data.CHAR_LIFE_REST);
        buttonLifeRestore.addActionListener(listenerButtonLifeRestore);
        labelLifeMax = new JLabel("Max Life:  ");
        labelLifeMax.setFont(GUI.fontSsP14);
        editLifeMax = setupIntegerEditField(Data.LIFE_MAX);
        buttonLifeSetMax = new JButton("Set Max");
        buttonLifeSetMax.setEnabled(false);
        buttonLifeSetMax.setFocusPainted(false);
        buttonLifeSetMax.setToolTipText(Data.CHAR_LIFE_MAX);
        buttonLifeSetMax.addActionListener(listenerButtonLifeSetMax);

        // mana panel
        panelMana = new JPanel(new GridLayout(0, 3));
        panelMana.setOpaque(false);
        panelMana.setBorder(GUI.setupAreaBorder("Mana"));
        labelManaCur = new JLabel("Cur. Mana: ");
        labelManaCur.setFont(GUI.fontSsP14);
        editManaCur = setupIntegerEditField(Data.MANA_MAX);
        buttonManaRestore = new JButton("Restore");
        buttonManaRestore.setEnabled(false);
        buttonManaRestore.setFocusPainted(false);
        buttonManaRestore.setToolTipText(Data.CHAR_MANA_REST);
        buttonManaRestore.addActionListener(listenerButtonManaRestore);
        labelManaMax = new JLabel("Max Mana:  ");
        labelManaMax.setFont(GUI.fontSsP14);
        editManaMax = setupIntegerEditField(Data.MANA_MAX);
        buttonManaSetMax = new JButton("Set Max");
        buttonManaSetMax.setEnabled(false);
        buttonManaSetMax.setFocusPainted(false);
        buttonManaSetMax.setToolTipText(Data.CHAR_MANA_MAX);
        buttonManaSetMax.addActionListener(listenerButtonManaSetMax);

        // appearance panel
        panelAppearance = new AppearanceSubPanel();
        
        // place into main panel
        add(panelInfo, BorderLayout.NORTH);
        panelInfo.add(labelName);
        panelInfo.add(editName);
        // Two empty labels pad the first row to four cells, so the eight children match the 2-by-4
        // grid built below.
        panelInfo.add(new JLabel(""));
        panelInfo.add(new JLabel(""));
        panelInfo.add(labelDifficulty);
        panelInfo.add(comboDifficulty);
        panelInfo.add(labelGender);
        panelInfo.add(comboGender);
        // Lays out panelInfo as 2 rows by 4 columns, with a 5-pixel initial offset and 5-pixel
        // gaps between cells.
        SpringUtilities.makeCompactGrid(panelInfo, 2, 4, 5, 5, 5, 5);

        add(panelLifeMana, BorderLayout.EAST);
        panelLifeMana.add(panelLife);
        panelLife.add(labelLifeCur);
        panelLife.add(editLifeCur);
        panelLife.add(buttonLifeRestore);
        panelLife.add(labelLifeMax);
        panelLife.add(editLifeMax);
        panelLife.add(buttonLifeSetMax);
        
        panelLifeMana.add(panelMana);
        panelMana.add(labelManaCur);
        panelMana.add(editManaCur);
        panelMana.add(buttonManaRestore);
        panelMana.add(labelManaMax);
        panelMana.add(editManaMax);
        panelMana.add(buttonManaSetMax);
        
        panelLifeMana.add(Box.createVerticalGlue());
        panelLifeMana.add(Box.createVerticalGlue());
        panelLifeMana.add(Box.createVerticalGlue());
        
        add(panelAppearance, BorderLayout.CENTER);

    }
    
    /**
     * Creates a right-aligned, disabled integer field starting at "0" and registers max as its
     * limit in _fieldLimits. As with the name field, the DocumentInteger is set before the
     * document listener is attached.
     */
    private JTextField setupIntegerEditField(int max) {
        JTextField result = new JTextField("0", 4);
        result.addFocusListener(listenerFocusInteger);
        result.setBackground(GUI.colorEditBack);
        result.setBorder(GUI.borderEditField);
        result.setDocument(new DocumentInteger(result, 3));
        result.getDocument().addDocumentListener(listenerDocumentInteger);
        result.setFont(GUI.fontSsB14);
        result.setHorizontalAlignment(JTextField.RIGHT); 
        result.setDisabledTextColor(GUI.colorDisabled);
        result.setEnabled(false); 
        _fieldLimits.put(result, max);
        return result;
    }
    
    /**
     * These widgets are assigned in initGUI; the public methods above assume initGUI has already
     * run.
     */
    JPanel panelInfo;
    JLabel labelName;
    JTextField editName;
    JLabel labelDifficulty;
    JComboBox comboDifficulty;
    JLabel labelGender;
    JComboBox comboGender;
    JPanel panelLifeMana;
    JPanel panelLife;
    JLabel labelLifeCur;
    JTextField editLifeCur;
    JButton buttonLifeRestore;
    JLabel labelLifeMax;
    JTextField editLifeMax;
    JButton buttonLifeSetMax;
    JPanel panelMana;
    JLabel labelManaCur;
    JTextField editManaCur;
    JButton buttonManaRestore;
    JLabel labelManaMax;
    JTextField editManaMax;
    JButton buttonManaSetMax;
    AppearanceSubPanel panelAppearance;

    /**
     * Instance field initializers run before the constructor body, so these listeners exist by the
     * time initGUI attaches them. All three document callbacks route to the same handler.
     */
    DocumentListener listenerDocumentName = new DocumentListener() {
        public void insertUpdate(DocumentEvent event) {updateEditNameChanged(event);}
        public void removeUpdate(DocumentEvent event) {updateEditNameChanged(event);}
        public void changedUpdate(DocumentEvent event) {updateEditNameChanged(event);}
    };
    /**
     * This one listener is shared by all four integer fields. Its handler tells the fields apart
     * through the document's parent.
     */
    DocumentListener listenerDocumentInteger = new DocumentListener() {
        public void insertUpdate(DocumentEvent event) {updateEditIntegerChanged(event);}
        public void removeUpdate(DocumentEvent event) {updateEditIntegerChanged(event);}
        public void changedUpdate(DocumentEvent event) {updateEditIntegerChanged(event);}
    };
    /**
     * Both focus callbacks share one handler, which checks the event kind itself.
     */
    FocusListener listenerFocusName = new FocusListener() {
        public void focusGained(FocusEvent event) {updateEditNameValueFocus(event);}
        public void focusLost(FocusEvent event) {updateEditNameValueFocus(event);}  
    };
    FocusListener listenerFocusInteger = new FocusListener() {
        public void focusGained(FocusEvent event) {updateEditIntegerFocus(event);}
        public void focusLost(FocusEvent event) {updateEditIntegerFocus(event);}  
    };
    /**
     * Each action event from the difficulty combo marks the character dirty, without checking
     * whether the value changed.
     */
    ActionListener listenerComboDifficulty = new ActionListener() {
        public void actionPerformed(ActionEvent event) {clickComboDifficulty();}
    };
    ActionListener listenerComboGender = new ActionListener() {
        public void actionPerformed(ActionEvent event) {clickComboGender();}
    };
    /**
     * The Restore and Set Max buttons only rewrite field text. The player object changes only when
     * updatePlayer is called.
     */
    ActionListener listenerButtonLifeRestore = new ActionListener() {
        public void actionPerformed(ActionEvent event) {clickButtonLifeRestore();}
    };
    ActionListener listenerButtonLifeSetMax = new ActionListener() {
        public void actionPerformed(ActionEvent event) {clickButtonLifeSetMax();}
    };
    ActionListener listenerButtonManaRestore = new ActionListener() {
        public void actionPerformed(ActionEvent event) {clickButtonManaRestore();}
    };
    ActionListener listenerButtonManaSetMax = new ActionListener() {
        public void actionPerformed(ActionEvent event) {clickButtonManaSetMax();}
    };
    
}
