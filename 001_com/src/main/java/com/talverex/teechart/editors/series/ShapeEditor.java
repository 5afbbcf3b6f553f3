/*
 * Builds and drives a Swing panel for editing a Shape series across three tabs: Style, Position
 * and Text. The constructor lays out every control in jbInit, then fills the style and units combo
 * boxes in the same index order that the handlers and setShape use to convert indexes to and from
 * ShapeStyle and ShapeXYStyle values. setSeries stores the series in the shape field and copies
 * its properties into the controls through setShape. After that, each control's adapter calls one
 * handler, which writes a single property back to that shared shape. Handlers that do not check
 * for null must not fire before setSeries has assigned a shape.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.TextShapeStyle;
import com.talverex.teechart.editors.BaseSeriesEditor;
import com.talverex.teechart.editors.BrushEditor;
import com.talverex.teechart.editors.ButtonColor;
import com.talverex.teechart.editors.ButtonPen;
import com.talverex.teechart.editors.ChartPenEditor;
import com.talverex.teechart.editors.GradientEditor;
import com.talverex.teechart.editors.TextEditor;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.Utils;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.styles.Shape;
import com.talverex.teechart.styles.ShapeStyle;
import com.talverex.teechart.styles.ShapeTextHorizAlign;
import com.talverex.teechart.styles.ShapeTextVertAlign;
import com.talverex.teechart.styles.ShapeXYStyle;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class ShapeEditor extends BaseSeriesEditor {
    /**
     * The Shape being edited, and the only link between the controls and the chart. It is null
     * until setSeries runs.
     */
    private Shape shape;
    /**
     * Created lazily the first time the Text tab is selected, so a TextEditor is never built for a
     * session that never opens that tab.
     */
    private TextEditor shapeText;
    /**
     * One pen dialog shared by every press of the border button. It is refreshed with the current
     * pen each time it is shown.
     */
    ChartPenEditor penEditor = new ChartPenEditor();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JComboBox cbStyle = new JComboBox();
    ButtonPen bShapePen = new ButtonPen();
    /**
     * Etched border around the Text tab panel, jPanel3.
     */
    Border border1 = BorderFactory.createEtchedBorder(
            EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
    JCheckBox cbEach = new JCheckBox();
    ButtonColor bShapeColor = new ButtonColor();
    JButton bShapeGradient = new JButton();
    JButton bShapeBrush = new JButton();
    JCheckBox cbTransparent = new JCheckBox();
    JCheckBox cbRound = new JCheckBox();
    JSpinner spDepth = new JSpinner();
    JSpinner spWidth = new JSpinner();
    JSpinner spOffset = new JSpinner();
    JCheckBox cbSideMargins = new JCheckBox();
    JCheckBox cbAutoMark = new JCheckBox();
    JPanel jPanel4 = new JPanel();
    Border border2 = BorderFactory.createBevelBorder(
            BevelBorder.LOWERED, Color.white, Color.white, new Color(115, 114, 105), new Color(165, 163, 151));
    /**
     * Of the titled alignment borders, jbInit attaches only border23, to the vertical alignment
     * box, and border25, to the horizontal alignment box.
     */
    Border border3 = new TitledBorder(border2, Language.getString("Alignment"));
    JRadioButton rbTop = new JRadioButton();
    JRadioButton rbCenter = new JRadioButton();
    JRadioButton rbBottom = new JRadioButton();
    Border border4 = BorderFactory.createBevelBorder(
            BevelBorder.RAISED, Color.white, Color.white,
            new Color(115, 114, 105), new Color(165, 163, 151));
    Border border5 = new TitledBorder(border4, Language.getString("Alignment"));
    JTextArea textShape = new JTextArea();
    Border border6 = BorderFactory.createBevelBorder(
            BevelBorder.RAISED, Color.white, Color.white,
            new Color(124, 124, 124), new Color(178, 178, 178));
    Border border7 = BorderFactory.createLineBorder(Color.white, 2);
    Border border8 = BorderFactory.createLineBorder(Color.white, 2);
    Border border9 = BorderFactory.createEtchedBorder(
            EtchedBorder.RAISED, Color.white, new Color(178, 178, 178));
    Border border10 = BorderFactory.createBevelBorder(
            BevelBorder.LOWERED, Color.white, Color.white,
            new Color(115, 114, 105), new Color(165, 163, 151));
    Border border11 = new TitledBorder(border10, Language.getString("Alignment"));
    JPanel jPanel5 = new JPanel();
    Border border12 = BorderFactory.createBevelBorder(
            BevelBorder.LOWERED, Color.white, Color.white,
            new Color(115, 114, 105), new Color(165, 163, 151));
    Border border13 = new TitledBorder(border12, Language.getString("Horiz_Alignment"));
    Border border14 = BorderFactory.createBevelBorder(
            BevelBorder.RAISED, Color.white, Color.white,
            new Color(115, 114, 105), new Color(165, 163, 151));
    Border border15 = new TitledBorder(border14, Language.getString("Horiz_Alignment"));
    Border border16 = BorderFactory.createBevelBorder(
            BevelBorder.LOWERED, Color.white, Color.white,
            new Color(115, 114, 105), new Color(165, 163, 151));
    Border border17 = new TitledBorder(border16, Language.getString("Horiz_Alignment"));
    JRadioButton rbHorizLeft = new JRadioButton();
    JRadioButton rbHorizCenter = new JRadioButton();
    JRadioButton rbHorizRight = new JRadioButton();
    Border border18 = BorderFactory.createBevelBorder(
            BevelBorder.RAISED, Color.white, Color.white,
            new Color(115, 114, 105), new Color(165, 163, 151));
    Border border19 = new TitledBorder(border18, Language.getString("Horiz_Alignment"));
    Border border20 = BorderFactory.createBevelBorder(
            BevelBorder.RAISED, Color.white, Color.white,
            new Color(115, 114, 105), new Color(165, 163, 151));
    Border border21 = new TitledBorder(border20, Language.getString("Alignment"));
    JTextField textY0 = new JTextField();
    JTextField textX0 = new JTextField();
    JTextField textX1 = new JTextField();
    JTextField textY1 = new JTextField();
    JComboBox cbUnits = new JComboBox();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    Border border22 = BorderFactory.createBevelBorder(
            BevelBorder.LOWERED, Color.white, Color.white,
            new Color(115, 114, 105), new Color(165, 163, 151));
    Border border23 = new TitledBorder(border22, Language.getString("Alignment"));
    Border border24 = BorderFactory.createBevelBorder(
            BevelBorder.LOWERED, Color.white, Color.white,
            new Color(115, 114, 105), new Color(165, 163, 151));
    Border border25 = new TitledBorder(border24, Language.getString("Horiz_Alignment"));

    /**
     * Builds the layout first, so the listeners are already attached when the combo boxes are
     * filled. The shape is still null at this point, so the null checks in the style and units
     * handlers turn any selection events raised while filling into no-ops.
     */
    public ShapeEditor() {
        try {
            jbInit();
        } catch (Exception ex) {
            Debug.printStackTrace(ex);
        }

        // Item order is significant: position N must match the Nth case in cbStyle_actionPerformed
        // and ShapeStyle.getValue(), which setShape uses directly as the selected index.
        cbStyle.addItem(Language.getString("Rectangle"));
        cbStyle.addItem(Language.getString("Circle"));
        cbStyle.addItem(Language.getString("Vertical_Line"));
        cbStyle.addItem(Language.getString("Horiz_Line"));
        cbStyle.addItem(Language.getString("Triangle"));
        cbStyle.addItem(Language.getString("Invert_Triangle"));
        cbStyle.addItem(Language.getString("Line"));
        cbStyle.addItem(Language.getString("Diamond"));
        cbStyle.addItem(Language.getString("Cube"));
        cbStyle.addItem(Language.getString("Cross"));
        cbStyle.addItem(Language.getString("Diagonal_Cross"));
        cbStyle.addItem(Language.getString("Star"));
        cbStyle.addItem(Language.getString("Pyramid"));
        cbStyle.addItem(Language.getString("Invert_Pyramid"));
        // Positions 0 to 2 match the cases in cbUnits_actionPerformed and the ShapeXYStyle values
        // that setShape uses as the index.
        cbUnits.addItem(Language.getString("Pixels"));
        cbUnits.addItem(Language.getString("Axis"));
        cbUnits.addItem(Language.getString("Axis_Origin"));
    }

    /**
     * Casts the series to Shape, so any other series type makes this throw ClassCastException. The
     * tabs argument is not read.
     */
    @Override
    public void setSeries(Series series, JTabbedPane tabs) {
        this.shape = (Shape) series;

        // When the panel already has a parent, it is added to that same parent again and made
        // visible before its controls are filled.
        if (this.getParent() != null) {
            this.getParent().add(this);
            this.setVisible(true);
        }
        this.setShape(this.shape);
    }

    /**
     * Uses absolute positioning (null layouts with explicit bounds) on every tab panel. Each
     * mnemonic is the first character of a localized string, so translations choose the access
     * keys.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        // With a null layout, a control shows only if it gets setBounds; a control added without
        // bounds has zero size.
        jPanel1.setLayout(null);
        jLabel1.setDisplayedMnemonic(Language.getString("L7").charAt(0));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setLabelFor(cbStyle);
        jLabel1.setText(Language.getString("Style"));
        jLabel1.setBounds(new Rectangle(35, 12, 68, 14));
        cbStyle.setBounds(new Rectangle(119, 8, 110, 22));
        bShapePen.setBounds(new Rectangle(13, 75, 85, 23));
        bShapePen.setMnemonic(Language.getString("D11").charAt(0));
        bShapePen.setText(Language.getString("Border"));
        jPanel3.setBorder(border1);
        jPanel3.setBounds(new Rectangle(0, 0, 395, 274));
        jPanel3.setLayout(null);
        cbEach.setMnemonic(Language.getString("E13").charAt(0));
        cbEach.setText(Language.getString("Color_each"));
        cbEach.setBounds(new Rectangle(6, 6, 81, 23));
        bShapeColor.setBounds(new Rectangle(12, 39, 86, 23));
        bShapeColor.setMnemonic(Language.getString("C17").charAt(0));
        bShapeColor.setText(Language.getString("Color"));
        bShapeGradient.setBounds(new Rectangle(15, 145, 86, 23));
        bShapeGradient.setMnemonic(Language.getString("G4").charAt(0));
        bShapeGradient.setText(Language.getString("Gradient"));
        bShapeBrush.setBounds(new Rectangle(16, 111, 83, 23));
        bShapeBrush.setMnemonic(Language.getString("P12").charAt(0));
        bShapeBrush.setText(Language.getString("Pattern"));
        cbTransparent.setMnemonic(Language.getString("S14").charAt(0));
        cbTransparent.setText(Language.getString("Transparent"));
        cbTransparent.setBounds(new Rectangle(261, 22, 114, 23));
        cbRound.setMnemonic(Language.getString("R7").charAt(0));
        cbRound.setText(Language.getString("Round_Rectangle"));
        cbRound.setBounds(new Rectangle(261, 2, 131, 23));
        jPanel2.setLayout(null);
        spDepth.setBounds(new Rectangle(115, 10, 50, 20));
        spWidth.setBounds(new Rectangle(115, 37, 50, 20));
        spOffset.setBounds(new Rectangle(115, 66, 50, 20));
        cbSideMargins.setMnemonic(Language.getString("I6").charAt(0));
        cbSideMargins.setText(Language.getString("Bar_Side_Margins"));
        cbSideMargins.setBounds(new Rectangle(53, 102, 112, 23));
        cbAutoMark.setMnemonic(Language.getString("A8").charAt(0));
        cbAutoMark.setText(Language.getString("Auto_Mark_position"));
        cbAutoMark.setBounds(new Rectangle(53, 126, 128, 23));
        jPanel4.setBorder(border23);
        jPanel4.setBounds(new Rectangle(265, 41, 106, 91));
        jPanel4.setLayout(null);
        rbTop.setBounds(new Rectangle(12, 17, 84, 23));
        rbTop.setText(Language.getString("Top"));
        rbTop.setMnemonic(Language.getString("T9").charAt(0));
        rbCenter.setText(Language.getString("Center"));
        rbCenter.setMnemonic(Language.getString("N6").charAt(0));
        rbCenter.setBounds(new Rectangle(12, 39, 84, 23));
        rbBottom.setText(Language.getString("Bottom"));
        rbBottom.setMnemonic(Language.getString("M2").charAt(0));
        rbBottom.setBounds(new Rectangle(12, 61, 89, 23));
        // The ButtonGroup makes Top, Center and Bottom mutually exclusive, so at most one vertical
        // alignment can be selected at a time.
        ButtonGroup alignGroup = new ButtonGroup();
        // Text in the area is pushed to the shape on every key release rather than on an explicit
        // commit.
        textShape.addKeyListener(
                new ShapeEditor_textShape_keyAdapter(this));
        alignGroup.add(rbTop);
        alignGroup.add(rbCenter);
        alignGroup.add(rbBottom);
        textShape.setBorder(border9);
        textShape.setBounds(new Rectangle(109, 39, 142, 91));
        jPanel5.setBorder(border25);
        jPanel5.setBounds(new Rectangle(112, 132, 259, 44));
        jPanel5.setLayout(null);
        rbHorizLeft.setMnemonic(Language.getString("L8").charAt(0));
        rbHorizLeft.setText(Language.getString("Left"));
        rbHorizLeft.setBounds(new Rectangle(14, 14, 72, 23));
        rbHorizCenter.setMnemonic(Language.getString("E14").charAt(0));
        rbHorizCenter.setText(Language.getString("Center"));
        rbHorizCenter.setBounds(new Rectangle(86, 13, 69, 25));
        rbHorizRight.setMnemonic(Language.getString("R8").charAt(0));
        rbHorizRight.setText(Language.getString("Right"));
        rbHorizRight.setBounds(new Rectangle(169, 12, 70, 27));
        // A separate group, so horizontal and vertical alignment choices do not clear each other.
        ButtonGroup horizAlignGroup = new ButtonGroup();
        horizAlignGroup.add(rbHorizLeft);
        horizAlignGroup.add(rbHorizCenter);
        horizAlignGroup.add(rbHorizRight);
        // Tab changes are watched only so the Text tab's editor can be built on demand.
        jTabbedPane1.addChangeListener(
                new ShapeEditor_jTabbedPane1_changeAdapter(this));
        textY0.setBounds(new Rectangle(147, 55, 71, 22));
        // JTextField fires its action event when Enter is pressed, so each coordinate is applied
        // only on Enter, not while typing.
        textY0.addActionListener(
                new ShapeEditor_textY0_actionAdapter(this));
        textX0.setBounds(new Rectangle(58, 96, 71, 22));
        textX0.addActionListener(
                new ShapeEditor_textX0_actionAdapter(this));
        textX1.setBounds(new Rectangle(232, 95, 71, 22));
        textX1.addActionListener(
                new ShapeEditor_textX1_actionAdapter(this));
        textY1.setBounds(new Rectangle(152, 134, 72, 22));
        textY1.addActionListener(
                new ShapeEditor_textY1_actionAdapter(this));
        cbUnits.setBounds(new Rectangle(117, 20, 141, 20));
        cbUnits.addActionListener(
                new ShapeEditor_cbUnits_actionAdapter(this));
        jLabel2.setDisplayedMnemonic(Language.getString("U4").charAt(0));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setHorizontalTextPosition(SwingConstants.TRAILING);
        jLabel2.setText(Language.getString("Units"));
        jLabel2.setBounds(new Rectangle(57, 23, 52, 15));
        jLabel3.setDisplayedMnemonic(Language.getString("T10").charAt(0));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(Language.getString("Top"));
        jLabel3.setBounds(new Rectangle(97, 56, 45, 18));
        jLabel4.setDisplayedMnemonic(Language.getString("L9").charAt(0));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(Language.getString("Left"));
        jLabel4.setBounds(new Rectangle(4, 97, 47, 19));
        jLabel5.setDisplayedMnemonic(Language.getString("R9").charAt(0));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(Language.getString("Right"));
        jLabel5.setBounds(new Rectangle(181, 97, 42, 18));
        jLabel6.setDisplayedMnemonic(Language.getString("B15").charAt(0));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText(Language.getString("Bottom"));
        jLabel6.setBounds(new Rectangle(101, 139, 44, 15));
        bShapePen.addActionListener(
                new ShapeEditor_bShapePen_actionAdapter(this));
        bShapeBrush.addActionListener(
                new ShapeEditor_bShapeBrush_actionAdapter(this));
        bShapeGradient.addActionListener(
                new ShapeEditor_bShapeGradient_actionAdapter(this));
        bShapeColor.addActionListener(
                new ShapeEditor_bShapeColor_actionAdapter(this));
        cbStyle.addActionListener(
                new ShapeEditor_cbStyle_actionAdapter(this));
        rbHorizLeft.addActionListener(
                new ShapeEditor_rbHorizLeft_actionAdapter(this));
        rbHorizCenter.addActionListener(
                new ShapeEditor_rbHorizCenter_actionAdapter(this));
        rbHorizRight.addActionListener(
                new ShapeEditor_rbHorizRight_actionAdapter(this));
        rbTop.addActionListener(
                new ShapeEditor_rbTop_actionAdapter(this));
        rbCenter.addActionListener(
                new ShapeEditor_rbCenter_actionAdapter(this));
        rbBottom.addActionListener(
                new ShapeEditor_rbBottom_actionAdapter(this));
        cbRound.addActionListener(
                new ShapeEditor_cbRound_actionAdapter(this));
        cbTransparent.addActionListener(
                new ShapeEditor_cbTransparent_actionAdapter(this));
        // Tabs are added in the order Style, Position, Text, giving them indexes 0, 1 and 2.
        // jTabbedPane1_stateChanged depends on Text being index 2.
        this.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(jPanel1, Language.getString("Style"));
        jPanel1.add(jLabel1);
        jPanel1.add(cbStyle);
        jPanel4.add(rbBottom);
        jPanel4.add(rbTop);
        jPanel4.add(rbCenter);
        jPanel1.add(cbTransparent);
        jPanel1.add(cbRound);
        jPanel1.add(textShape);
        jPanel1.add(bShapeColor);
        jPanel5.add(rbHorizLeft);
        jPanel5.add(rbHorizCenter);
        jPanel5.add(rbHorizRight);
        jPanel1.add(jPanel4);
        jPanel1.add(bShapeGradient);
        jPanel1.add(bShapePen);
        jPanel1.add(bShapeBrush);
        jPanel1.add(jPanel5);
        jTabbedPane1.add(jPanel2, Language.getString("Position"));
        jPanel2.add(textY0);
        jPanel2.add(textX0);
        jPanel2.add(textY1);
        jPanel2.add(textX1);
        jPanel2.add(cbUnits);
        jPanel2.add(jLabel2);
        jPanel2.add(jLabel3);
        jPanel2.add(jLabel4);
        jPanel2.add(jLabel5);
        jPanel2.add(jLabel6);
        jTabbedPane1.add(jPanel3, Language.getString("Text"));
        jPanel3.add(spDepth);
        jPanel3.add(spWidth);
        jPanel3.add(spOffset);
        jPanel3.add(cbSideMargins);
        jPanel3.add(cbAutoMark);
        // During construction the shape field is still null, so this call changes nothing. The
        // controls are filled only when setSeries calls setShape again.
        this.setShape(this.shape);
    }

    /**
     * Round corners apply only to a rectangle drawn in 2D, so the checkbox is enabled only for the
     * RECTANGLE style with the chart's 3D view off. Both shape and its chart must be non-null
     * here.
     */
    private void EnableRound() {
        cbRound.setEnabled((shape.getStyle() == ShapeStyle.RECTANGLE)
                && !shape.getChart().getAspect().getView3D());
    }

    /**
     * On the first switch to the Text tab (index 2), builds a TextEditor inside jPanel3 bound to
     * the shape format's font. Later switches reuse it, because shapeText is no longer null.
     */
    public void jTabbedPane1_stateChanged(ChangeEvent e) {
        if ((jTabbedPane1.getSelectedIndex() == 2) && (shapeText == null)) {
            shapeText = new TextEditor(jPanel3, shape.getFormat().getFont());
        }
    }

    /**
     * Shows the shared pen dialog, then loads the shape's current pen into it, so the dialog
     * reflects the latest pen each time it opens.
     */
    public void bShapePen_actionPerformed(ActionEvent e) {
        penEditor.setVisible(true);
        penEditor.refreshControls(shape.getPen());
    }

    /**
     * Opens the brush dialog with this panel as owner, operating on the shape's own brush object.
     */
    public void bShapeBrush_actionPerformed(ActionEvent e) {
        BrushEditor.edit(this, shape.getBrush());
    }

    public void bShapeGradient_actionPerformed(ActionEvent e) {
        GradientEditor.edit(this, shape.getGradient());
    }

    /**
     * Copies the color currently held by the color button into the series color.
     */
    public void bShapeColor_actionPerformed(ActionEvent e) {
        shape.setColor(bShapeColor.getColor());
    }

    /**
     * Maps the list position to a style in the same order the constructor added the items. For
     * example, choosing Diamond gives index 7, which becomes ShapeStyle.DIAMOND. An index of -1,
     * when nothing is selected, matches no case and leaves the style unchanged. The null check
     * skips events raised before a shape is set.
     */
    public void cbStyle_actionPerformed(ActionEvent e) {
        if (shape != null) {
            switch (cbStyle.getSelectedIndex()) {
                case 0:
                    shape.setStyle(ShapeStyle.RECTANGLE);
                    break;
                case 1:
                    shape.setStyle(ShapeStyle.CIRCLE);
                    break;
                case 2:
                    shape.setStyle(ShapeStyle.VERTLINE);
                    break;
                case 3:
                    shape.setStyle(ShapeStyle.HORIZLINE);
                    break;
                case 4:
                    shape.setStyle(ShapeStyle.TRIANGLE);
                    break;
                case 5:
                    shape.setStyle(ShapeStyle.INVERTTRIANGLE);
                    break;
                case 6:
                    shape.setStyle(ShapeStyle.LINE);
                    break;
                case 7:
                    shape.setStyle(ShapeStyle.DIAMOND);
                    break;
                case 8:
                    shape.setStyle(ShapeStyle.CUBE);
                    break;
                case 9:
                    shape.setStyle(ShapeStyle.CROSS);
                    break;
                case 10:
                    shape.setStyle(ShapeStyle.DIAGCROSS);
                    break;
                case 11:
                    shape.setStyle(ShapeStyle.STAR);
                    break;
                case 12:
                    shape.setStyle(ShapeStyle.PYRAMID);
                    break;
                case 13:
                    shape.setStyle(ShapeStyle.INVERTPYRAMID);
                    break;
            }
            // Runs after every style change, because only RECTANGLE may keep the round-corner
            // option enabled.
            EnableRound();
        }
    }

    /**
     * Radio buttons can fire when clicked even if they are already selected. The isSelected check
     * makes sure only a selected button writes its alignment.
     */
    public void rbHorizLeft_actionPerformed(ActionEvent e) {
        if (rbHorizLeft.isSelected()) {
            shape.setHorizAlignment(ShapeTextHorizAlign.LEFT);
        }
    }

    public void rbHorizCenter_actionPerformed(ActionEvent e) {
        if (rbHorizCenter.isSelected()) {
            shape.setHorizAlignment(ShapeTextHorizAlign.CENTER);
        }
    }

    public void rbHorizRight_actionPerformed(ActionEvent e) {
        if (rbHorizRight.isSelected()) {
            shape.setHorizAlignment(ShapeTextHorizAlign.RIGHT);
        }
    }

    /**
     * Vertical alignment handlers follow the same pattern: each writes its value only when its own
     * button is the selected one.
     */
    public void rbTop_actionPerformed(ActionEvent e) {
        if (rbTop.isSelected()) {
            shape.setVertAlignment(ShapeTextVertAlign.TOP);
        }
    }

    public void rbCenter_actionPerformed(ActionEvent e) {
        if (rbCenter.isSelected()) {
            shape.setVertAlignment(ShapeTextVertAlign.CENTER);
        }
    }

    public void rbBottom_actionPerformed(ActionEvent e) {
        if (rbBottom.isSelected()) {
            shape.setVertAlignment(ShapeTextVertAlign.BOTTOM);
        }
    }

    /**
     * The checkbox toggles the format's frame between ROUNDRECTANGLE and RECTANGLE. These are
     * TextShapeStyle values for the text frame, not the series' ShapeStyle.
     */
    public void cbRound_actionPerformed(ActionEvent e) {
        if (shape != null) {
            if (cbRound.isSelected()) {
                shape.getFormat().setShapeStyle(TextShapeStyle.ROUNDRECTANGLE);
            } else {
                shape.getFormat().setShapeStyle(TextShapeStyle.RECTANGLE);
            }
        }
    }

    /**
     * Writes the checkbox state to the format's transparency flag.
     */
    public void cbTransparent_actionPerformed(ActionEvent e) {
        shape.getFormat().setTransparent(cbTransparent.isSelected());
    }

    /**
     * Index 0 gives PIXELS, 1 gives AXIS and 2 gives AXIS_ORIGIN, matching the order in which the
     * constructor added the units. Other indexes change nothing, and the null check skips
     * selection events raised before a shape is set.
     */
    public void cbUnits_actionPerformed(ActionEvent e) {
        if (shape != null) {
            switch (cbUnits.getSelectedIndex()) {
                case 0:
                    shape.setXYStyle(ShapeXYStyle.PIXELS);
                    break;
                case 1:
                    shape.setXYStyle(ShapeXYStyle.AXIS);
                    break;
                case 2:
                    shape.setXYStyle(ShapeXYStyle.AXISORIGIN);
                    break;
            }
        }
    }

    /**
     * Parses the field with Utils.stringToDouble, passing the shape's current Y0 as the second
     * argument, and stores the result as the new Y0.
     */
    public void textY0_actionPerformed(ActionEvent e) {
        shape.setY0(Utils.stringToDouble(textY0.getText(), shape.getY0()));
    }

    public void textX0_actionPerformed(ActionEvent e) {
        shape.setX0(Utils.stringToDouble(textX0.getText(), shape.getX0()));
    }

    public void textX1_actionPerformed(ActionEvent e) {
        shape.setX1(Utils.stringToDouble(textX1.getText(), shape.getX1()));
    }

    public void textY1_actionPerformed(ActionEvent e) {
        shape.setY1(Utils.stringToDouble(textY1.getText(), shape.getY1()));
    }

    /**
     * Wraps the whole area text, line breaks included, as a single-element array instead of
     * splitting it into lines.
     */
    public void textShape_actionPerformed(ActionEvent e) {
        String[] tmpStr = new String[1];
        tmpStr[0] = textShape.getText();
        shape.setText(tmpStr);
    }

    /**
     * Pushes every shape property into the controls. A null shape leaves the controls untouched.
     */
    protected void setShape(Shape shape) {
        if (shape != null) {
            // The style's numeric value is used directly as the combo index, so ShapeStyle values
            // must run 0 to 13 in the same order as the list. Changing the selection fires
            // cbStyle_actionPerformed, which writes the same style back to the shape.
            cbStyle.setSelectedIndex(shape.getStyle().getValue());
            cbTransparent.setSelected(shape.getTransparent());
            // The coordinate fields are filled only when the series has exactly two points. With
            // any other count they keep whatever text they already had. Double.toString renders 10
            // as "10.0".
            if (shape.getCount() == 2) {
                textX0.setText(Double.toString(shape.getX0()));
                textY0.setText(Double.toString(shape.getY0()));
                textX1.setText(Double.toString(shape.getX1()));
                textY1.setText(Double.toString(shape.getY1()));
            }
            // The text area copies the shape font's name and size but always uses plain style, so
            // bold or italic are not shown while editing.
            textShape.setFont(new Font(shape.getFont().getName(), Font.PLAIN,
                    shape.getFont().getSize()));
            // Joins the shape's text lines into one string for the area. textShape_keyReleased
            // splits it back on the localized line separator.
            textShape.setText(Utils.arrayToString(shape.getText()));

            // Values 0, 1 and 2 select Left, Center or Right. Any other value leaves the previous
            // selection. setSelected on a radio button does not fire its ActionListener, so this
            // does not write back to the shape.
            switch (shape.getHorizAlignment().getValue()) {
                case 0:
                    rbHorizLeft.setSelected(true);
                    break;
                case 1:
                    rbHorizCenter.setSelected(true);
                    break;
                case 2:
                    rbHorizRight.setSelected(true);
                    break;
            }

            // Same mapping for vertical alignment: 0 is Top, 1 is Center and 2 is Bottom.
            switch (shape.getVertAlignment().getValue()) {
                case 0:
                    rbTop.setSelected(true);
                    break;

                case 1:
                    rbCenter.setSelected(true);
                    break;

                case 2:
                    rbBottom.setSelected(true);
                    break;
            }
            // The checkbox state is set before EnableRound, so a checked box can end up disabled
            // but still checked when the style is not RECTANGLE or the view is 3D.
            cbRound.setSelected(shape.getFormat().getShapeStyle() == TextShapeStyle.ROUNDRECTANGLE);
            EnableRound();
            // As with the style, the XY style's value is the combo index, and changing the index
            // calls cbUnits_actionPerformed, which sets the same units again.
            cbUnits.setSelectedIndex(shape.getXYStyle().getValue());
            bShapeColor.setColor(shape.getColor());
            bShapePen.setPen(shape.getPen());
        }
    }

    /**
     * Splits the area text on the localized LineSeparator string and stores the pieces as the
     * shape's text lines. String.split treats the separator as a regular expression. For example,
     * with a newline separator, "A\nB" becomes ["A", "B"].
     */
    public void textShape_keyReleased(KeyEvent e) {
        if (shape != null) {
            shape.setText(textShape.getText().split(Language.getString("LineSeparator")));
        }
    }
}
