/*
 * Keeps the character's hair style and seven colours in _colors and repaints a layered preview
 * from them. The colours can be edited through drop downs of preset choices or through R, G, B
 * text fields. populateFields loads from a Player, updatePlayer writes back and randomizeCharacter
 * replaces the values. Each of these ends in showColor, which pushes a colour into both controls
 * of its row, and updatePreview, which tints every layer and copies the icons to the Equipment
 * panel. User edits come back through the listeners attached last, which do nothing while
 * _updating is set, so filling controls from code neither loops nor marks the character dirty.
 */
package com.fb.tpe.view.ui.panel;

import com.fb.tpe.Data;
import com.fb.tpe.model.data.HairObject;
import com.fb.tpe.model.data.HairObjectDAO;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.panel.EquipmentPanel;
import com.fb.tpe.view.ui.field.DocumentInteger;
import com.fb.tpe.view.ui.field.HairCellRenderer;
import com.fb.tpe.view.ui.layout.SpringUtilities;
import com.su.slytherin.terraria.player.Player;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.util.Random;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Hair style and the seven character colours, with a tinted preview of the character. Each colour
 * row holds a drop down and three R, G, B fields in a CardLayout; Data.getColorSelectors() decides
 * which of the two is shown.
 */
public class AppearanceSubPanel extends JPanel {
    private static final long serialVersionUID = -7265014458125305927L;
    /**
     * Row order matches the index constants below and the order of the colour choices, which
     * initGUI uses as each row's starting value.
     */
    private static final String[] COLOR_LABELS = { "Hair:", "Skin:", "Eyes:", "Shirt:", "Undershirt:", "Pants:", "Shoes:" };
    /**
     * Indices into _colors, COLOR_LABELS, comboColors, editRGB and panelColorCards, which all have
     * one slot per label.
     */
    private static final int HAIR = 0, SKIN = 1, EYES = 2, SHIRT = 3, UNDERSHIRT = 4, PANTS = 5, SHOES = 6;
    private static final String CARD_COMBO = "combo";
    private static final String CARD_RGB = "rgb";

    /**
     * The colours being edited, one per row. The widgets only mirror these values, and
     * updatePlayer and updatePreview read from here rather than from the controls.
     */
    private Color[] _colors = new Color[COLOR_LABELS.length];
    // Set while the controls are filled from code, so their listeners ignore those events.
    private boolean _updating;

    /**
     * The controls start disabled and stay so until populateFields enables them.
     */
    public AppearanceSubPanel() {
        super();
        initGUI();
    }

    /**
     * Shows the player's hair style and colours, then enables the controls. Colours that are not
     * among the choices are added to their drop down.
     */
    public void populateFields(Player player) {
        // Guarded so the hair combo's listener does not repaint with the old colours and mark the
        // character dirty.
        _updating = true;
        comboHair.setSelectedIndex(player.getHairstyle());
        _updating = false;
        _colors[HAIR] = player.getHairColor();
        _colors[SKIN] = player.getSkinColor();
        _colors[EYES] = player.getEyeColor();
        _colors[SHIRT] = player.getOShirtColor();
        _colors[UNDERSHIRT] = player.getUShirtColor();
        _colors[PANTS] = player.getPantsColor();
        _colors[SHOES] = player.getShoeColor();
        // Both calls read _colors, so they must follow the assignments above.
        updateColorSelectors();
        updatePreview();
        comboHair.setEnabled(true);
        // Both cards of each row are enabled, whichever one is shown.
        for (int i = 0; i < _colors.length; i++) {
            comboColors[i].setEnabled(true);
            for (JTextField field : editRGB[i]) {
                field.setEnabled(true);
            }
        }
    }

    /**
     * Copies the hair index and the seven colours to the player. A field still over range has
     * already been clamped in _colors, so only valid components reach the player.
     */
    public void updatePlayer(Player player) {
        player.setHairstyle(comboHair.getSelectedIndex());
        player.setHairColor(_colors[HAIR]);
        player.setSkinColor(_colors[SKIN]);
        player.setEyeColor(_colors[EYES]);
        player.setOShirtColor(_colors[SHIRT]);
        player.setUShirtColor(_colors[UNDERSHIRT]);
        player.setPantsColor(_colors[PANTS]);
        player.setShoeColor(_colors[SHOES]);
    }

    /**
     * Random hair style; random colours from the choices while the colour selectors are on,
     * otherwise any RGB colour.
     */
    public void randomizeCharacter() {
        Random random = new Random();
        Color[] choices = Data.getCharacterColorChoices();
        _updating = true;
        // nextInt's bound is exclusive, giving 0 to HAIR_STYLES - 1, one value per combo entry.
        // The guard keeps the combo listener from repainting before the new colours exist.
        comboHair.setSelectedIndex(random.nextInt(Data.HAIR_STYLES));
        _updating = false;
        for (int i = 0; i < _colors.length; i++) {
            if (Data.getColorSelectors()) {
                _colors[i] = choices[random.nextInt(choices.length)];
            } else {
                // The bound is COLOR_MAX + 1 because nextInt excludes it, so each component ranges
                // over 0 to COLOR_MAX inclusive.
                _colors[i] = new Color(random.nextInt(Data.COLOR_MAX + 1), random.nextInt(Data.COLOR_MAX + 1),
                        random.nextInt(Data.COLOR_MAX + 1));
            }
        }
        updateColorSelectors();
        updatePreview();
        // Marked dirty once here, because the guarded updates above fire no listener that would do
        // it.
        Data.setCharacterDirty();
    }

    /**
     * Shows the drop downs or the RGB fields of every row, as Data.getColorSelectors() says, both
     * filled with the current colours.
     */
    public void updateColorSelectors() {
        // Both cards are refilled on every call, so a card that was hidden shows current values
        // when the setting is switched later.
        String card = Data.getColorSelectors() ? CARD_COMBO : CARD_RGB;
        for (int i = 0; i < _colors.length; i++) {
            ((CardLayout) panelColorCards[i].getLayout()).show(panelColorCards[i], card);
            showColor(i);
        }
    }

    /**
     * Puts _colors[i] into row i's drop down (adding it when it is not a choice) and R, G, B fields.
     */
    private void showColor(int i) {
        // The guard covers the combo selection and the three setText calls. Each of these would
        // otherwise fire a listener that rebuilds the colour from partly updated fields.
        _updating = true;
        Color color = _colors[i];
        DefaultComboBoxModel<Color> model = (DefaultComboBoxModel<Color>) comboColors[i].getModel();
        // A non-editable JComboBox ignores setSelectedItem for an item that is not in its model,
        // so a custom colour is added first. getIndexOf compares with equals, so an RGB value is
        // added only once, and it stays in that row's list afterwards.
        if (model.getIndexOf(color) < 0) {
            model.addElement(color);
        }
        comboColors[i].setSelectedItem(color);
        int[] rgb = { color.getRed(), color.getGreen(), color.getBlue() };
        for (int j = 0; j < rgb.length; j++) {
            editRGB[i][j].setText(Integer.toString(rgb[j]));
            // Resets a field that an earlier over-range entry had turned to the bad colour.
            editRGB[i][j].setForeground(GUI.colorEditGood);
        }
        _updating = false;
    }

    /**
     * Tints each layer with its colour, shows it here and hands the same icon to the Equipment tab.
     */
    private void updatePreview() {
        // Head and hand both take the skin colour; the hair icon follows the current combo index.
        ImageIcon hair = tintIcon(GUI.getHairStyleIcon(comboHair.getSelectedIndex()), _colors[HAIR]);
        ImageIcon head = tintIcon(GUI.Icon_Head, _colors[SKIN]);
        ImageIcon hand = tintIcon(GUI.Icon_Hand, _colors[SKIN]);
        ImageIcon eyes = tintIcon(GUI.Icon_Eyes, _colors[EYES]);
        ImageIcon oShi = tintIcon(GUI.Icon_OShi, _colors[SHIRT]);
        ImageIcon uShi = tintIcon(GUI.Icon_UShi, _colors[UNDERSHIRT]);
        ImageIcon pant = tintIcon(GUI.Icon_Pant, _colors[PANTS]);
        ImageIcon shoe = tintIcon(GUI.Icon_Shoe, _colors[SHOES]);
        imageHair.setIcon(hair);
        imageHead.setIcon(head);
        imageHand.setIcon(hand);
        imageEyes.setIcon(eyes);
        imageOShi.setIcon(oShi);
        imageUShi.setIcon(uShi);
        imagePant.setIcon(pant);
        imageShoe.setIcon(shoe);
        // Needs Data.getView() to return a view whose Equipment panel exists; initGUI never calls
        // this method.
        EquipmentPanel equipmentPanel = Data.getView().getEquipmentPanel();
        equipmentPanel.setHair(hair);
        equipmentPanel.setHead(head);
        equipmentPanel.setHand(hand);
        equipmentPanel.setEyes(eyes);
        equipmentPanel.setOShi(oShi);
        equipmentPanel.setUShi(uShi);
        equipmentPanel.setPant(pant);
        equipmentPanel.setShoe(shoe);
    }

    /**
     * Multiplies each pixel's R, G, B by the colour's components / 255, keeps alpha, and scales
     * the result x3 like the preview labels.
     */
    private static ImageIcon tintIcon(ImageIcon icon, Color color) {
        BufferedImage image = GUI.convertIconToBufferedImage(icon);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                // The multiplication happens before the division, so only the final result is
                // truncated. A component of COLOR_MAX leaves the channel as it was, and 0 makes it
                // black.
                int r = ((argb >> 16) & 0xFF) * color.getRed() / Data.COLOR_MAX;
                int g = ((argb >> 8) & 0xFF) * color.getGreen() / Data.COLOR_MAX;
                int b = (argb & 0xFF) * color.getBlue() / Data.COLOR_MAX;
                // The top byte is masked from the original pixel, so alpha and transparent pixels
                // pass through unchanged.
                image.setRGB(x, y, (argb & 0xFF000000) | (r << 16) | (g << 8) | b);
            }
        }
        return new ImageIcon(GUI.scaleImage(image));
    }

    /**
     * Index of the colour row that holds the given drop down or RGB field.
     */
    private int getColorIndex(Object source) {
        // The last matching row wins. A source that matches no row yields 0, the hair row.
        int result = 0;
        for (int i = 0; i < _colors.length; i++) {
            if (source == comboColors[i] || source == editRGB[i][0] || source == editRGB[i][1]
                    || source == editRGB[i][2]) {
                result = i;
            }
        }
        return result;
    }

    private int getRGBValue(int i, int j) {
        // Only the upper bound is applied here, so a field reading over COLOR_MAX contributes
        // COLOR_MAX.
        return Math.min(Data.getIntegerValue(editRGB[i][j].getText()), Data.COLOR_MAX);
    }

    private void clickComboHair() {
        // Code-driven index changes in populateFields and randomizeCharacter are ignored here.
        if (!_updating) {
            updatePreview();
            Data.setCharacterDirty();
        }
    }

    /**
     * A picked colour also goes into the row's R, G, B fields.
     */
    private void clickComboColor(ActionEvent event) {
        if (!_updating) {
            int i = getColorIndex(event.getSource());
            // The model holds Color objects, so the selected item is the colour itself.
            _colors[i] = (Color) comboColors[i].getSelectedItem();
            // showColor refills the RGB fields under its own guard, so their document listener
            // does not feed the change back.
            showColor(i);
            updatePreview();
            Data.setCharacterDirty();
        }
    }

    /**
     * Builds the row's colour from its three fields, each clamped to COLOR_MAX; a field over
     * COLOR_MAX is shown as bad. The drop down catches up in updateColorSelectors.
     */
    private void updateEditRGBChanged(DocumentEvent event) {
        if (!_updating) {
            // setupRGBEditField built the document with its own field, which is how the event
            // leads back to that field.
            JTextField sourceField = ((DocumentInteger) event.getDocument()).getParent();
            int i = getColorIndex(sourceField);
            int intValue = Data.getIntegerValue(sourceField.getText());
            // Out-of-range text is flagged but not rejected. For example, 300 turns the field bad
            // while getRGBValue uses COLOR_MAX for that component.
            sourceField.setForeground((intValue <= Data.COLOR_MAX) ? GUI.colorEditGood : GUI.colorEditBad);
            // All three fields are read, not only the changed one, so the row's colour always
            // matches what is typed.
            _colors[i] = new Color(getRGBValue(i, 0), getRGBValue(i, 1), getRGBValue(i, 2));
            updatePreview();
            Data.setCharacterDirty();
        }
    }

    /**
     * Focus gained selects the text; focus lost turns an empty or over-range field into its
     * clamped value.
     */
    private void updateEditRGBFocus(FocusEvent event) {
        JTextField sourceField = (JTextField) event.getSource();
        if (event.getID() == FocusEvent.FOCUS_GAINED) {
            sourceField.selectAll();
        } else {
            String strValue = sourceField.getText();
            int intValue = Data.getIntegerValue(strValue);
            // For example, leaving a field at 300 rewrites it as COLOR_MAX. That setText fires the
            // document listener, which paints the field as good again. An empty field is rewritten
            // with whatever getIntegerValue returns for empty text.
            if (strValue.isEmpty() || intValue > Data.COLOR_MAX) {
                sourceField.setText(Integer.toString(Math.min(intValue, Data.COLOR_MAX)));
            }
        }
    }

    /**
     * Java cannot create arrays of a generic type, so comboColors is made from a raw JComboBox
     * array.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void initGUI() {
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.setOpaque(false);

        // left - hair style and colour rows
        panelColors = new JPanel(new SpringLayout());
        panelColors.setBorder(GUI.setupAreaBorder("Appearance"));
        panelColors.setOpaque(false);
        labelHair = new JLabel("Hair Style: ");
        labelHair.setFont(GUI.fontSsP14);
        // The combo index is the player's hair style number in both directions: populateFields
        // selects it and updatePlayer reads it back.
        comboHair = new JComboBox<>(HairObjectDAO.getAllHairs());
        comboHair.setRenderer(new HairCellRenderer());
        comboHair.setFont(GUI.fontSsB14);
        comboHair.setEnabled(false);
        panelColors.add(labelHair);
        panelColors.add(comboHair);

        // choices must hold at least seven colours, because each row takes choices[i] as its
        // starting value.
        Color[] choices = Data.getCharacterColorChoices();
        labelColors = new JLabel[_colors.length];
        comboColors = new JComboBox[_colors.length];
        editRGB = new JTextField[_colors.length][3];
        panelColorCards = new JPanel[_colors.length];
        for (int i = 0; i < _colors.length; i++) {
            labelColors[i] = new JLabel(COLOR_LABELS[i]);
            labelColors[i].setFont(GUI.fontSsP14);
            // Each row gets its own model, built from the same choices. A colour that showColor
            // adds therefore appears only in that row.
            comboColors[i] = new JComboBox<>(new DefaultComboBoxModel<>(choices));
            comboColors[i].setRenderer(new ColorCellRenderer());
            comboColors[i].setEnabled(false);
            JPanel panelRGB = new JPanel(new GridLayout(1, 3));
            panelRGB.setOpaque(false);
            for (int j = 0; j < 3; j++) {
                editRGB[i][j] = setupRGBEditField();
                panelRGB.add(editRGB[i][j]);
            }
            panelColorCards[i] = new JPanel(new CardLayout());
            panelColorCards[i].setOpaque(false);
            panelColorCards[i].add(comboColors[i], CARD_COMBO);
            panelColorCards[i].add(panelRGB, CARD_RGB);
            panelColors.add(labelColors[i]);
            panelColors.add(panelColorCards[i]);
            // The choices start with the game's default colours, in the order of the rows.
            _colors[i] = choices[i];
        }
        // Eight rows (the hair style and the seven colours) by two columns, with a 5 pixel start
        // offset and gaps.
        SpringUtilities.makeCompactGrid(panelColors, _colors.length + 1, 2, 5, 5, 5, 5);
        // Fills both cards of every row with the default colours before any listener is attached.
        updateColorSelectors();

        // right - preview, laid out like the Equipment tab's
        panelPreview = new JPanel(new BorderLayout());
        panelPreview.setBorder(GUI.setupAreaBorder("Preview"));
        panelPreview.setOpaque(false);
        // With no layout manager the panel does not arrange the labels, so they can overlap. The
        // preferred size reserves room in the BorderLayout.
        panelImage = new JPanel(null);
        panelImage.setOpaque(false);
        panelImage.setPreferredSize(new Dimension(70, 130));

        // The labels start with untinted icons; updatePreview replaces them once a player is
        // shown.
        imageHair = GUI.setupCharacterImage(panelImage, GUI.Icon_Hair, 0, 0);
        imageEyes = GUI.setupCharacterImage(panelImage, GUI.Icon_Eyes, 5, 9);
        imageHead = GUI.setupCharacterImage(panelImage, GUI.Icon_Head, 0, 0);
        imageHand = GUI.setupCharacterImage(panelImage, GUI.Icon_Hand, 0, 47);
        imageUShi = GUI.setupCharacterImage(panelImage, GUI.Icon_UShi, 0, 47);
        imageOShi = GUI.setupCharacterImage(panelImage, GUI.Icon_OShi, 0, 47);
        imageShoe = GUI.setupCharacterImage(panelImage, GUI.Icon_Shoe, 0, 84);
        imagePant = GUI.setupCharacterImage(panelImage, GUI.Icon_Pant, 0, 84);

        // The first child is painted on top, as in EquipmentPanel.
        panelImage.add(imageHair);
        panelImage.add(imageEyes);
        panelImage.add(imageHead);
        panelImage.add(imageHand);
        panelImage.add(imageUShi);
        panelImage.add(imageOShi);
        panelImage.add(imageShoe);
        panelImage.add(imagePant);
        panelPreview.add(panelImage, BorderLayout.NORTH);

        add(panelColors);
        add(panelPreview);

        // Listeners last, so setting the initial values above fires nothing.
        comboHair.addActionListener(listenerComboHair);
        for (int i = 0; i < _colors.length; i++) {
            comboColors[i].addActionListener(listenerComboColor);
            for (JTextField field : editRGB[i]) {
                field.getDocument().addDocumentListener(listenerDocumentRGB);
                field.addFocusListener(listenerFocusRGB);
            }
        }
    }

    /**
     * Builds a disabled, right-aligned field taking up to three digits. The document is set here;
     * its listener is attached at the end of initGUI.
     */
    private static JTextField setupRGBEditField() {
        // Three columns wide, for the three digits that DocumentInteger allows.
        JTextField result = new JTextField(3);
        result.setBackground(GUI.colorEditBack);
        result.setBorder(GUI.borderEditField);
        result.setDocument(new DocumentInteger(result, 3));
        result.setFont(GUI.fontSsB14);
        result.setHorizontalAlignment(JTextField.RIGHT);
        result.setDisabledTextColor(GUI.colorDisabled);
        result.setEnabled(false);
        return result;
    }

    /**
     * Paints the colour as a swatch over the normal cell, so the combo's own background (or the
     * selection colour around it) cannot hide it.
     */
    private static class ColorCellRenderer extends DefaultListCellRenderer {
        private static final long serialVersionUID = 4021378359011573224L;
        /**
         * The colour of the cell most recently prepared. One renderer serves every cell, so it is
         * reset on each call.
         */
        private Color _color;

        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // A single space replaces the value, so the cell keeps a text row's height without
            // printing the Color's string.
            super.getListCellRendererComponent(list, " ", index, isSelected, cellHasFocus);
            _color = (Color) value;
            return this;
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // This is null when the combo has no selection, and only the plain cell is painted
            // then.
            if (_color != null) {
                g.setColor(_color);
                // The 2 pixel inset leaves the cell's background, or the selection colour, as a
                // frame around the swatch.
                g.fillRect(2, 2, getWidth() - 4, getHeight() - 4);
            }
        }
    }

    /**
     * Widgets built in initGUI.
     */
    JPanel panelColors;
    JLabel labelHair;
    JComboBox<HairObject> comboHair;
    JLabel[] labelColors;
    JPanel[] panelColorCards;
    JComboBox<Color>[] comboColors;
    JTextField[][] editRGB;
    JPanel panelPreview;
    JPanel panelImage;
    JLabel imageHair;
    JLabel imageEyes;
    JLabel imageHead;
    JLabel imageHand;
    JLabel imageUShi;
    JLabel imageOShi;
    JLabel imageShoe;
    JLabel imagePant;

    /**
     * Instance field initialisers run before the constructor body calls initGUI, so these
     * listeners already exist when initGUI attaches them, even though they are declared last.
     */
    ActionListener listenerComboHair = new ActionListener() {
        public void actionPerformed(ActionEvent event) {clickComboHair();}
    };
    ActionListener listenerComboColor = new ActionListener() {
        public void actionPerformed(ActionEvent event) {clickComboColor(event);}
    };
    /**
     * All three kinds of document change go to one handler, including the remove and insert that
     * setText produces.
     */
    DocumentListener listenerDocumentRGB = new DocumentListener() {
        public void insertUpdate(DocumentEvent event) {updateEditRGBChanged(event);}
        public void removeUpdate(DocumentEvent event) {updateEditRGBChanged(event);}
        public void changedUpdate(DocumentEvent event) {updateEditRGBChanged(event);}
    };
    FocusListener listenerFocusRGB = new FocusListener() {
        public void focusGained(FocusEvent event) {updateEditRGBFocus(event);}
        public void focusLost(FocusEvent event) {updateEditRGBFocus(event);}
    };
}
