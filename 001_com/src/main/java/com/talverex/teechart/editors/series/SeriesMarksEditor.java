/*
 * A Swing panel that edits one SeriesMarks object and its callout through three tabs: Style,
 * Arrows and Symbol. The constructor runs jbInit, which places every control at fixed pixel bounds
 * and registers listeners, and then fills the two combo boxes. setSeries stores the marks object
 * and copies its current properties into the controls. After that, each listener writes a control
 * change straight back into marks, or into marks.getCallout(). setSeries has to run before the
 * controls are used, because several handlers read marks without checking it for null.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.editors.ButtonColor;
import com.talverex.teechart.editors.ButtonPen;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.ArrowHeadStyle;
import com.talverex.teechart.styles.MarksStyle;
import com.talverex.teechart.styles.SeriesMarks;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class SeriesMarksEditor extends JPanel {
    /**
     * The object being edited. It stays null from construction until setSeries runs, and every
     * handler reads its values from it.
     */
    private SeriesMarks marks;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JComboBox cbHead = new JComboBox();
    ButtonPen bMarkLinCol = new ButtonPen();
    /**
     * This etched border is replaced in jbInit by a titled border before any panel uses it.
     */
    Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
                                                      Color.white,
                                                      new Color(148, 145, 140));
    JButton bCalloutPointer = new JButton();
    JPanel jPanel4 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JComboBox jComboBox1 = new JComboBox();
    ButtonPen buttonPen1 = new ButtonPen();
    JPanel jPanel5 = new JPanel();
    JCheckBox jCheckBox1 = new JCheckBox();
    ButtonColor buttonColor1 = new ButtonColor();
    JButton jButton3 = new JButton();
    JButton jButton4 = new JButton();
    JCheckBox jCheckBox2 = new JCheckBox();
    JCheckBox jCheckBox3 = new JCheckBox();
    JPanel jPanel6 = new JPanel();
    JComboBox cbStyle = new JComboBox();
    JPanel jPanel7 = new JPanel();
    JCheckBox cbVisible = new JCheckBox();
    ButtonColor buttonColor2 = new ButtonColor();
    JCheckBox cbClipped = new JCheckBox();
    JCheckBox cbMultiLine = new JCheckBox();
    JCheckBox cbAllVisible = new JCheckBox();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JSpinner spDrawEvery = new JSpinner();
    JLabel jLabel6 = new JLabel();
    JSpinner spAngle = new JSpinner();
    JSpinner spLength = new JSpinner();
    JLabel jLabel9 = new JLabel();
    JSpinner spHeadSize = new JSpinner();
    JLabel jLabel10 = new JLabel();
    JSpinner spArrowDist = new JSpinner();
    JLabel jLabel11 = new JLabel();
    JSpinner spArrowLength = new JSpinner();
    JLabel jLabel12 = new JLabel();

    /**
     * jbInit has to run before the combo boxes are filled, because it registers their listeners.
     * If jbInit throws, the stack trace is printed and construction continues with whatever layout
     * was built so far.
     */
    public SeriesMarksEditor() {
        try {
            jbInit();
        }
        catch(Exception e) {
            Debug.printStackTrace(e);
        }

        // The order of these items must match the MarksStyle values 0 to 9, because both switches
        // below map index n to value n. Adding the first item selects it and fires the cbStyle
        // listener while marks is still null; the null check in cbStyle_actionPerformed keeps that
        // from failing.
        cbStyle.addItem(Language.getString("Value"));
        cbStyle.addItem(Language.getString("Percent"));
        cbStyle.addItem(Language.getString("Label"));
        cbStyle.addItem(Language.getString("Label_and_Percent"));
        cbStyle.addItem(Language.getString("Label_and_Value"));
        cbStyle.addItem(Language.getString("Legend"));
        cbStyle.addItem(Language.getString("Percent_Total"));
        cbStyle.addItem(Language.getString("Label_and_Percent_Total"));
        cbStyle.addItem(Language.getString("Xvalue"));
        cbStyle.addItem(Language.getString("Xand_Y_values"));

        // The item order must match the ArrowHeadStyle values, because setSeries and
        // cbHead_actionPerformed pass the numeric value and the combo index to each other
        // unchanged.
        cbHead.addItem(Language.getString("Rectangle"));
        cbHead.addItem(Language.getString("Pyramid"));
        cbHead.addItem(Language.getString("Invert_Pyramid"));
        cbHead.addItem(Language.getString("Cylinder"));
        cbHead.addItem(Language.getString("Ellipse"));
        cbHead.addItem(Language.getString("Arrow"));
        cbHead.addItem(Language.getString("Rect_Gradient"));
        cbHead.addItem(Language.getString("Cone"));
        cbHead.addItem(Language.getString("Invert_Arrow"));
        cbHead.addItem(Language.getString("Invert_Cone"));
    }

    /**
     * marks is assigned first, so any change or action events fired while the controls are set
     * reach handlers that write the just-read values back into this same object.
     */
    public void setSeries(SeriesMarks series, JTabbedPane tabs) {
        marks = series;
        cbVisible.setSelected(marks.getVisible());
        cbClipped.setSelected(marks.getClip());
        cbMultiLine.setSelected(marks.getMultiLine());
        // Spinners get an Integer or a Double here because the matching handlers cast getValue()
        // to exactly that type. A different type would raise a ClassCastException on the next
        // change.
        spDrawEvery.setValue(new Integer(marks.getDrawEvery()));
        spAngle.setValue(new Double(marks.getAngle()));
        spLength.setValue(new Integer(marks.getArrowLength()));
        cbAllVisible.setSelected(marks.allSeriesVisible());

        // The Border button first receives the marks' own arrow pen. The call further down then
        // replaces it with the callout's arrow pen.
        bMarkLinCol.setPen(marks.getArrow());
        bMarkLinCol.setVisible(false);
        spLength.setVisible(false);
        jLabel6.setVisible(false);
        // jPanel7 holds jLabel6, spLength and buttonColor2, so hiding it hides that whole group on
        // the Style tab.
        jPanel7.setVisible(false);

        // Maps the style value to the combo index one to one. For example, value 4 selects index
        // 4, "Label_and_Value". A value outside 0 to 9 leaves the previous selection in place.
        switch (marks.getStyle().getValue()) {
        case 0: cbStyle.setSelectedIndex(0); break;
        case 1: cbStyle.setSelectedIndex(1); break;
        case 2: cbStyle.setSelectedIndex(2); break;
        case 3: cbStyle.setSelectedIndex(3); break;
        case 4: cbStyle.setSelectedIndex(4); break;
        case 5: cbStyle.setSelectedIndex(5); break;
        case 6: cbStyle.setSelectedIndex(6); break;
        case 7: cbStyle.setSelectedIndex(7); break;
        case 8: cbStyle.setSelectedIndex(8); break;
        case 9: cbStyle.setSelectedIndex(9); break;
        default: break;
        }

        bMarkLinCol.setPen(marks.getCallout().getArrow());
        spArrowDist.setValue(new Integer(marks.getCallout().getDistance()));
        // The arrow-head value is used directly as the index. A value outside 0 to 9 makes
        // JComboBox.setSelectedIndex throw IllegalArgumentException.
        cbHead.setSelectedIndex(marks.getCallout().getArrowHead().getValue());
        spHeadSize.setValue(new Integer(marks.getCallout().getArrowHeadSize()));
        spArrowLength.setValue(new Integer(marks.getCallout().getLength()));
    }

    /**
     * Builds the three-tab layout. Every mnemonic is the first character of a localized string,
     * and every label text comes from Language.
     */
    private void jbInit() throws Exception {
        // A single titled border object is shared by jPanel5 and jPanel7.
        border1 =
            new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
                                                              Color.white,
                                                              new Color(148,
                                                                        145,
                                                                        140)),
                             Language.getString("Lines"));
        this.setLayout(borderLayout1);
        // With a null layout, each child keeps only the bounds set on it. A child added without
        // setBounds has zero size and does not show.
        jPanel1.setLayout(null);
        jLabel1.setDisplayedMnemonic(Language.getString(
                                                      "A4").charAt(0));
        jLabel1.setLabelFor(cbHead);
        jLabel1.setText(Language.getString("Arrow_Head"));
        jLabel1.setBounds(new Rectangle(22, 69, 68, 14));
        cbHead.setBounds(new Rectangle(22, 87, 110, 22));
        // Each adapter forwards its event to the matching public handler on this panel.
        cbHead.addActionListener(new SeriesMarksEditor_cbHead_actionAdapter(this));
        bMarkLinCol.setBounds(new Rectangle(8, 26, 91, 23));
        bMarkLinCol.setMnemonic(Language.getString("B5").charAt(0));
        bMarkLinCol.setText(Language.getString("Border"));
        bCalloutPointer.setBounds(new Rectangle(128, 26, 95, 23));
        bCalloutPointer.setText(Language.getString("Pointer"));
        bCalloutPointer.addActionListener(new
            SeriesMarksEditor_bCalloutPointer_actionAdapter(this));
        jPanel2.setLayout(null);
        jPanel4.setBounds(new Rectangle(0, 0, 10, 10));
        jLabel5.setDisplayedMnemonic(Language.getString(
                                                      "S21").charAt(0));
        jLabel5.setLabelFor(cbHead);
        jLabel5.setText(Language.getString("Style"));
        jLabel5.setBounds(new Rectangle(8, 13, 68, 14));
        jComboBox1.setBounds(new Rectangle(8, 31, 110, 22));
        buttonPen1.setBounds(new Rectangle(8, 63, 91, 23));
        buttonPen1.setMnemonic(Language.getString(
                                                 "B6").charAt(0));
        buttonPen1.setText(Language.getString("Border"));
        jPanel5.setBorder(border1);
        jPanel5.setBounds(new Rectangle(8, 97, 110, 64));
        jCheckBox1.setMnemonic(Language.getString(
                                                     "E9").charAt(0));
        jCheckBox1.setText(Language.getString("Color_each"));
        jCheckBox1.setBounds(new Rectangle(6, 6, 81, 23));
        buttonColor1.setBounds(new Rectangle(10, 29, 77, 23));
        buttonColor1.setMnemonic(Language.getString(
                                                   "C8").charAt(0));
        buttonColor1.setText(Language.getString("Color"));
        jButton3.setBounds(new Rectangle(139, 26, 95, 23));
        jButton3.setText(Language.getString("Pattern"));
        jButton4.setBounds(new Rectangle(139, 58, 95, 23));
        jButton4.setMnemonic(Language.getString(
                                                   "G2").charAt(0));
        jButton4.setText(Language.getString("Gradient"));
        jCheckBox2.setMnemonic(Language.getString(
                                                     "R4").charAt(0));
        jCheckBox2.setText(Language.getString(
                                                   "Gradient_Relative"));
        jCheckBox2.setBounds(new Rectangle(139, 91, 131, 23));
        jCheckBox3.setMnemonic(Language.getString(
                                                     "D5").charAt(0));
        jCheckBox3.setText(Language.getString(
                                                   "Dark_Bar_3D_sides"));
        jCheckBox3.setBounds(new Rectangle(139, 117, 114, 23));
        cbStyle.setBounds(new Rectangle(177, 37, 101, 22));
        cbStyle.addActionListener(new SeriesMarksEditor_cbStyle_actionAdapter(this));
        jPanel7.setBorder(border1);
        jPanel7.setBounds(new Rectangle(10, 137, 274, 50));
        jPanel7.setLayout(null);
        cbVisible.setMnemonic(Language.getString(
                                                     "V2").charAt(0));
        cbVisible.setText(Language.getString("Visible"));
        cbVisible.setBounds(new Rectangle(10, 8, 77, 23));
        cbVisible.addActionListener(new SeriesMarksEditor_cbVisible_actionAdapter(this));
        buttonColor2.setBounds(new Rectangle(25, 17, 71, 23));
        buttonColor2.setMnemonic(Language.getString(
                                                   "C9").charAt(0));
        buttonColor2.setText(Language.getString("Color"));
        jPanel6.setLayout(null);
        cbClipped.setMnemonic(Language.getString(
                                                     "D6").charAt(0));
        cbClipped.setText(Language.getString("Clipped"));
        cbClipped.setBounds(new Rectangle(10, 36, 77, 23));
        cbClipped.addActionListener(new SeriesMarksEditor_cbClipped_actionAdapter(this));
        cbMultiLine.setMnemonic(Language.getString(
                                                      "M7").charAt(0));
        cbMultiLine.setText(Language.getString("Multi_line"));
        cbMultiLine.setBounds(new Rectangle(10, 64, 77, 23));
        // This listener is inline rather than an adapter class, and it ignores clicks while no
        // marks object is bound.
        cbMultiLine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (marks != null)
                    marks.setMultiLine(cbMultiLine.isSelected());
            }
        });
        cbAllVisible.setMnemonic(Language.getString(
                                                       "A5").charAt(0));
        cbAllVisible.setText(Language.getString(
                                                     "All_Series_Visible"));
        cbAllVisible.setBounds(new Rectangle(112, 8, 127, 23));
        cbAllVisible.addActionListener(new SeriesMarksEditor_cbAllVisible_actionAdapter(this));
        jLabel7.setDisplayedMnemonic(Language.getString(
                                                      "S6").charAt(0));
        jLabel7.setLabelFor(cbStyle);
        jLabel7.setText(Language.getString("Style"));
        jLabel7.setBounds(new Rectangle(139, 35, 28, 24));
        jLabel8.setDisplayedMnemonic(Language.getString(
                                                      "W4").charAt(0));
        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setLabelFor(spDrawEvery);
        jLabel8.setText(Language.getString("Draw_every"));
        jLabel8.setBounds(new Rectangle(2, 102, 92, 14));
        spDrawEvery.setBounds(new Rectangle(102, 97, 50, 22));
        spDrawEvery.addChangeListener(new SeriesMarksEditor_spDrawEvery_changeAdapter(this));
        jLabel6.setDisplayedMnemonic(Language.getString(
                                                      "L2").charAt(0));
        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setLabelFor(spLength);
        jLabel6.setText(Language.getString("Length"));
        jLabel6.setBounds(new Rectangle(148, 22, 48, 14));
        spAngle.setBounds(new Rectangle(229, 97, 50, 23));
        spAngle.addChangeListener(new SeriesMarksEditor_spAngle_changeAdapter(this));
        spLength.setBounds(new Rectangle(206, 16, 50, 23));
        spLength.addChangeListener(new SeriesMarksEditor_spLength_changeAdapter(this));
        jLabel9.setDisplayedMnemonic(Language.getString(
                                                      "N3").charAt(0));
        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setLabelFor(spAngle);
        jLabel9.setText(Language.getString("Angle"));
        jLabel9.setBounds(new Rectangle(171, 103, 48, 14));
        spHeadSize.setBounds(new Rectangle(82, 120, 50, 23));
        spHeadSize.addChangeListener(new SeriesMarksEditor_spHeadSize_changeAdapter(this));
        jLabel10.setDisplayedMnemonic(Language.getString(
                                                      "S7").charAt(0));
        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setLabelFor(spHeadSize);
        jLabel10.setText(Language.getString("Size"));
        jLabel10.setBounds(new Rectangle(23, 125, 48, 14));
        spArrowDist.setBounds(new Rectangle(209, 120, 50, 23));
        spArrowDist.addChangeListener(new SeriesMarksEditor_spArrowDist_changeAdapter(this));
        jLabel11.setDisplayedMnemonic(Language.getString(
                                                      "D7").charAt(0));
        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setLabelFor(spArrowDist);
        jLabel11.setText(Language.getString("Distance"));
        jLabel11.setBounds(new Rectangle(151, 125, 48, 14));
        spArrowLength.setBounds(new Rectangle(209, 86, 50, 23));
        spArrowLength.addChangeListener(new SeriesMarksEditor_spArrowLength_changeAdapter(this));
        jLabel12.setDisplayedMnemonic(Language.getString(
                                                      "L3").charAt(0));
        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setLabelFor(spArrowLength);
        jLabel12.setText(Language.getString("Length"));
        jLabel12.setBounds(new Rectangle(151, 91, 48, 14));
        // Tabs appear in the order they are added: Style (jPanel6), Arrows (jPanel1) and Symbol
        // (jPanel2). No children are added to jPanel2.
        add(jTabbedPane1, BorderLayout.CENTER);
        jPanel1.add(jPanel4);
        jPanel4.add(jCheckBox3);
        jPanel4.add(jCheckBox2);
        jPanel4.add(jButton4);
        jPanel4.add(jButton3);
        jPanel4.add(jPanel5);
        jPanel5.add(buttonColor1);
        jPanel5.add(jCheckBox1);
        jPanel4.add(buttonPen1);
        jPanel4.add(jComboBox1);
        jPanel4.add(jLabel5);
        jPanel1.add(bMarkLinCol);
        jPanel1.add(bCalloutPointer);
        jPanel1.add(cbHead);
        jPanel1.add(jLabel1);
        jPanel1.add(spHeadSize);
        jPanel1.add(jLabel10);
        jPanel1.add(spArrowLength);
        jPanel1.add(jLabel12);
        jPanel1.add(jLabel11);
        jPanel1.add(spArrowDist);
        jTabbedPane1.add(jPanel6, Language.getString("Style"));
        jTabbedPane1.add(jPanel1, Language.getString("Arrows"));
        jTabbedPane1.add(jPanel2, Language.getString("Symbol"));
        jPanel6.add(cbMultiLine);
        jPanel6.add(cbClipped);
        jPanel6.add(cbStyle, null);
        jPanel6.add(cbAllVisible);
        // jPanel7 sits inside the Style tab with its own null layout, so its children's bounds are
        // relative to jPanel7.
        jPanel6.add(jPanel7, null);
        jPanel7.add(jLabel6);
        jPanel7.add(spLength);
        jPanel7.add(buttonColor2);
        jPanel6.add(spDrawEvery);
        jPanel6.add(spAngle);
        jPanel6.add(jLabel8);
        jPanel6.add(jLabel9);
        jPanel6.add(jLabel7);
        jPanel6.add(cbVisible);
    }

    /**
     * There is no null check, so this needs setSeries to have run.
     */
    public void cbVisible_actionPerformed(ActionEvent e) {
        marks.setVisible(cbVisible.isSelected());
    }

    /**
     * Applies the box state to the marks of every series in the edited marks' chart. For example,
     * with 3 series, indices 0, 1 and 2 are each set visible or hidden.
     */
    public void cbAllVisible_actionPerformed(ActionEvent e) {
        for (int i = 0; i < marks.getChart().getSeriesCount(); i++)
            marks.getChart().getSeries(i).getMarks().setVisible(cbAllVisible.
                isSelected());
        // setSelected fires no ActionEvent, so this only mirrors the state in the Visible box. The
        // marks were already updated by the loop above.
        cbVisible.setSelected(cbAllVisible.isSelected());
    }

    /**
     * The Integer cast relies on setSeries having stored an Integer in this spinner.
     */
    public void spDrawEvery_stateChanged(ChangeEvent e) {
        if (this.marks != null)
            marks.setDrawEvery(((Integer)this.spDrawEvery.getValue()).intValue());
    }

    /**
     * The Double cast matches the Double that setSeries puts into spAngle.
     */
    public void spAngle_stateChanged(ChangeEvent e) {
        if (this.marks != null)
            marks.setAngle(((Double)this.spAngle.getValue()).doubleValue());
    }

    public void spLength_stateChanged(ChangeEvent e) {
        if (this.marks != null)
            marks.setArrowLength(((Integer)this.spLength.getValue()).intValue());
    }

    public void cbClipped_actionPerformed(ActionEvent e) {
        marks.setClip(cbClipped.isSelected());
    }

    /**
     * This is the reverse of the switch in setSeries. For example, index 8 sets MarksStyle.XVALUE,
     * and an index outside 0 to 9 changes nothing.
     */
    public void cbStyle_actionPerformed(ActionEvent e) {
        if (this.marks != null)
            switch (cbStyle.getSelectedIndex()) {
            case 0: marks.setStyle(MarksStyle.VALUE);
                break;
            case 1: marks.setStyle(MarksStyle.PERCENT);
                break;
            case 2: marks.setStyle(MarksStyle.LABEL);
                break;
            case 3: marks.setStyle(MarksStyle.LABELPERCENT);
                break;
            case 4: marks.setStyle(MarksStyle.LABELVALUE);
                break;
            case 5: marks.setStyle(MarksStyle.LEGEND);
                break;
            case 6: marks.setStyle(MarksStyle.PERCENTTOTAL);
                break;
            case 7: marks.setStyle(MarksStyle.LABELPERCENTTOTAL);
                break;
            case 8: marks.setStyle(MarksStyle.XVALUE);
                break;
            case 9: marks.setStyle(MarksStyle.XY);
                break;
            default:
                break;
            }
    }

    /**
     * Opens the pointer editor on the callout, with this panel as the parent component.
     */
    public void bCalloutPointer_actionPerformed(ActionEvent e) {
        SeriesPointerEditor.edit(this, marks.getCallout());
    }

    /**
     * These callout handlers have no null check and depend on setSeries having bound a marks
     * object.
     */
    public void spHeadSize_stateChanged(ChangeEvent e) {
        marks.getCallout().setArrowHeadSize(((Integer)this.spHeadSize.
                                            getValue()).intValue());
    }

    /**
     * The selected index becomes the ArrowHeadStyle value directly, which relies on the order of
     * items added in the constructor.
     */
    public void cbHead_actionPerformed(ActionEvent e) {
        if (this.marks != null)
            marks.getCallout().setArrowHead(ArrowHeadStyle.fromValue(cbHead.getSelectedIndex()));
    }

    public void spArrowLength_stateChanged(ChangeEvent e) {
        marks.getCallout().setLength(((Integer)this.spArrowLength.getValue()).
                                     intValue());
    }

    /**
     * Writes the Distance spinner into the callout. This needs setSeries to have run first.
     */
    public void spArrowDist_stateChanged(ChangeEvent e) {
        marks.getCallout().setDistance(((Integer)this.spArrowDist.getValue()).
                                       intValue());
    }
}
