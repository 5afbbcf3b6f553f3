/*
 * Swing panel that edits a bar-type series. setSeries binds it to a CustomBar, copies the bar's
 * pen, style, colors, flags and size percentages into the controls, and adds a Stack tab to the
 * caller's tab pane. The controls sit in two tabs, Format and Size, and jbInit places them with
 * fixed bounds. Each control reports through its own small adapter class to one handler method
 * here, and each handler writes the control's current value straight back to the stored bar. Every
 * handler except the style one assumes setSeries has already stored a bar.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.editors.BaseSeriesEditor;
import com.talverex.teechart.editors.BrushEditor;
import com.talverex.teechart.editors.ButtonColor;
import com.talverex.teechart.editors.ButtonPen;
import com.talverex.teechart.editors.GradientEditor;
import com.talverex.teechart.styles.BarStyle;
import com.talverex.teechart.styles.CustomBar;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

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
import javax.swing.event.ChangeEvent;

public class BarEditor extends BaseSeriesEditor {

    /**
     * Series being edited. It stays null until setSeries runs, and every handler but
     * cbStyle_actionPerformed dereferences it without a check.
     */
    private CustomBar bar;

    /**
     * Top-level tabs of this panel: jbInit makes jPanel1 the Format tab and jPanel2 the Size tab.
     */
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JComboBox cbStyle = new JComboBox();
    ButtonPen bBorder = new ButtonPen();
    JPanel jPanel3 = new JPanel();
    /**
     * Etched frame drawn around jPanel3, the group that holds the color-each check box and the
     * color button.
     */
    Border border1 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
	    148, 145, 140));
    JCheckBox cbEach = new JCheckBox();
    ButtonColor bColor = new ButtonColor();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JCheckBox cbDark3D = new JCheckBox();
    JCheckBox cbRelative = new JCheckBox();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    /**
     * Depth, width and offset spinners. Their values are read back as Integer, which matches the
     * Integer objects that setSeries stores in them.
     */
    JSpinner spDepth = new JSpinner();
    JSpinner spWidth = new JSpinner();
    JSpinner spOffset = new JSpinner();
    JCheckBox cbSideMargins = new JCheckBox();
    JCheckBox cbAutoMark = new JCheckBox();

    /**
     * Builds the controls first, so the style listener is already attached when the list is
     * filled. A failure inside jbInit is only printed, and construction still completes.
     */
    public BarEditor() {
	try {
	    jbInit();
	} catch (Exception ex) {
	    Debug.printStackTrace(ex);
	}
	// Item order is the mapping to BarStyle: the selected index goes to BarStyle.fromValue, and
	// getBarStyle().getValue() is used as the index, so Cylinder, the fourth item, stands for
	// value 3. Adding the first item makes Swing select it and fire an action event while bar is
	// still null.
	cbStyle.addItem(com.talverex.teechart.languages.Language
		.getString("Rectangle"));
	cbStyle.addItem(com.talverex.teechart.languages.Language
		.getString("Pyramid"));
	cbStyle.addItem(com.talverex.teechart.languages.Language
		.getString("Invert_Pyramid"));
	cbStyle.addItem(com.talverex.teechart.languages.Language
		.getString("Cylinder"));
	cbStyle.addItem(com.talverex.teechart.languages.Language
		.getString("Ellipse"));
	cbStyle.addItem(com.talverex.teechart.languages.Language
		.getString("Arrow"));
	cbStyle.addItem(com.talverex.teechart.languages.Language
		.getString("Rect_Gradient"));
	cbStyle.addItem(com.talverex.teechart.languages.Language.getString("Cone"));
	cbStyle.addItem(com.talverex.teechart.languages.Language
		.getString("Invert_Arrow"));
	cbStyle.addItem(com.talverex.teechart.languages.Language
		.getString("Invert_Cone"));
    }

    @Override
    public void setSeries(Series series, JTabbedPane tabs) {
	// The bar is stored before any control is set, because setSelectedIndex and setValue can fire
	// the listeners, whose handlers write the same values back into this bar.
	bar = (CustomBar) series;
	bBorder.setPen(bar.getPen());
	cbStyle.setSelectedIndex(bar.getBarStyle().getValue());
	bColor.setColor(bar.getColor());
	// setSelected on a check box does not fire action events, so the check-box handlers do not run
	// while the values load.
	cbEach.setSelected(bar.getColorEach());
	cbDark3D.setSelected(bar.getDark3D());
	cbRelative.setSelected(bar.getGradientRelative());
	cbSideMargins.setSelected(bar.getSideMargins());
	cbAutoMark.setSelected(bar.getAutoMarkPosition());
	// The spinners get Integer objects because the spinner handlers cast getValue() to Integer.
	spDepth.setValue(new Integer(bar.getDepthPercent()));
	spWidth.setValue(new Integer(bar.getCustomBarWidth()));
	spOffset.setValue(new Integer(bar.getOffsetPercent()));

	// Inserted at index 0, so the Stack tab comes before every tab already in the caller's pane.
	// The stack editor works on this same bar object.
	tabs.add(new StackBarEditor(bar),
		com.talverex.teechart.languages.Language.getString("Stack"), 0);

    }

    /**
     * Uses null layouts with fixed pixel bounds on both tab panels and on the color group, so
     * moving or resizing a control means editing its Rectangle. Each mnemonic is the first
     * character of a looked-up language string. Each interactive control gets its own adapter
     * instance, which routes to the matching handler below.
     */
    private void jbInit() throws Exception {
	this.setLayout(borderLayout1);

	jPanel1.setLayout(null);
	jLabel1.setDisplayedMnemonic(com.talverex.teechart.languages.Language
		.getString("S24").charAt(0));
	// Linking the label to the combo box lets the label's mnemonic move focus to the style list.
	jLabel1.setLabelFor(cbStyle);
	jLabel1.setText(com.talverex.teechart.languages.Language
		.getString("Style"));
	jLabel1.setBounds(new Rectangle(8, 13, 68, 14));
	cbStyle.setBounds(new Rectangle(8, 31, 110, 21));
	cbStyle.addActionListener(new BarEditor_cbStyle_actionAdapter(this));
	bBorder.setBounds(new Rectangle(8, 62, 95, 23));
	bBorder.setMnemonic(com.talverex.teechart.languages.Language.getString(
		"B30").charAt(0));
	bBorder.setText(com.talverex.teechart.languages.Language
		.getString("Border"));
	// The color group has its own null layout, so the cbEach and bColor bounds are measured from
	// this group, not from jPanel1.
	jPanel3.setBorder(border1);
	jPanel3.setBounds(new Rectangle(8, 97, 122, 64));
	jPanel3.setLayout(null);
	cbEach.setMnemonic(com.talverex.teechart.languages.Language.getString(
		"E").charAt(0));
	cbEach.setText(com.talverex.teechart.languages.Language
		.getString("Color_each"));
	cbEach.setBounds(new Rectangle(6, 6, 101, 23));
	cbEach.addActionListener(new BarEditor_cbEach_actionAdapter(this));
	bColor.setBounds(new Rectangle(10, 29, 77, 23));
	bColor.setMnemonic(com.talverex.teechart.languages.Language.getString(
		"C1").charAt(0));
	bColor.setText(com.talverex.teechart.languages.Language
		.getString("Color"));
	bColor.addActionListener(new BarEditor_bColor_actionAdapter(this));
	jButton1.setBounds(new Rectangle(139, 62, 95, 23));
	jButton1.setMnemonic(com.talverex.teechart.languages.Language.getString(
		"G").charAt(0));
	jButton1.setText(com.talverex.teechart.languages.Language
		.getString("Gradient"));
	jButton1.addActionListener(new BarEditor_jButton1_actionAdapter(this));
	jButton2.setBounds(new Rectangle(139, 30, 95, 23));
	jButton2.setText(com.talverex.teechart.languages.Language
		.getString("Pattern"));
	jButton2.addActionListener(new BarEditor_jButton2_actionAdapter(this));
	cbDark3D.setMnemonic(com.talverex.teechart.languages.Language
		.getString("D18").charAt(0));
	cbDark3D.setText(com.talverex.teechart.languages.Language
		.getString("Dark_Bar_3D_sides"));
	cbDark3D.setBounds(new Rectangle(139, 117, 137, 23));
	cbDark3D.addActionListener(new BarEditor_cbDark3D_actionAdapter(this));
	cbRelative.setMnemonic(com.talverex.teechart.languages.Language
		.getString("R13").charAt(0));
	cbRelative.setText(com.talverex.teechart.languages.Language
		.getString("Gradient_Relative"));
	cbRelative.setBounds(new Rectangle(139, 91, 131, 23));
	cbRelative.addActionListener(new BarEditor_cbRelative_actionAdapter(
		this));
	jPanel2.setLayout(null);
	jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
	jLabel2.setLabelFor(spDepth);
	jLabel2.setText(com.talverex.teechart.languages.Language
		.getString("_Bar_Depth"));
	jLabel2.setBounds(new Rectangle(4, 13, 104, 14));
	jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
	jLabel3.setLabelFor(spWidth);
	jLabel3.setText(com.talverex.teechart.languages.Language
		.getString("_Bar_Width"));
	jLabel3.setBounds(new Rectangle(4, 42, 104, 14));
	jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
	jLabel4.setLabelFor(spOffset);
	jLabel4.setText(com.talverex.teechart.languages.Language
		.getString("_Bar_Offset"));
	jLabel4.setBounds(new Rectangle(4, 70, 104, 14));
	spDepth.setBounds(new Rectangle(115, 10, 50, 20));
	spDepth.addChangeListener(new BarEditor_spDepth_changeAdapter(this));
	spWidth.setBounds(new Rectangle(115, 39, 50, 20));
	spWidth.addChangeListener(new BarEditor_spWidth_changeAdapter(this));
	spOffset.setBounds(new Rectangle(115, 67, 50, 20));
	spOffset.addChangeListener(new BarEditor_spOffset_changeAdapter(this));
	cbSideMargins.setMnemonic(com.talverex.teechart.languages.Language
		.getString("I13").charAt(0));
	cbSideMargins.setText(com.talverex.teechart.languages.Language
		.getString("Bar_Side_Margins"));
	cbSideMargins.setBounds(new Rectangle(53, 102, 151, 23));
	cbSideMargins
		.addActionListener(new BarEditor_cbSideMargins_actionAdapter(
			this));
	cbAutoMark.setMnemonic(com.talverex.teechart.languages.Language
		.getString("A13").charAt(0));
	cbAutoMark.setText(com.talverex.teechart.languages.Language
		.getString("Auto_Mark_position"));
	cbAutoMark.setBounds(new Rectangle(53, 126, 172, 23));
	cbAutoMark.addActionListener(new BarEditor_cbAutoMark_actionAdapter(
		this));
	// The Format tab is added first, so it takes index 0 among this panel's own tabs, and Size
	// follows at index 1.
	this.add(jTabbedPane1, BorderLayout.CENTER);
	jTabbedPane1.add(jPanel1, com.talverex.teechart.languages.Language
		.getString("Format"));
	jPanel1.add(jLabel1);
	jPanel1.add(cbStyle);
	jPanel1.add(jPanel3);
	jPanel1.add(cbRelative);
	jPanel1.add(cbDark3D);
	jPanel1.add(jButton2);
	jPanel1.add(bBorder);
	jPanel1.add(jButton1);
	jPanel3.add(cbEach);
	jPanel3.add(bColor);
	jTabbedPane1.add(jPanel2, com.talverex.teechart.languages.Language
		.getString("Size"));
	jPanel2.add(spDepth);
	jPanel2.add(spWidth);
	jPanel2.add(spOffset);
	jPanel2.add(jLabel4);
	jPanel2.add(jLabel3);
	jPanel2.add(jLabel2);
	jPanel2.add(cbSideMargins);
	jPanel2.add(cbAutoMark);
    }

    /**
     * Guarded because the style list fires while the constructor fills it, before any bar is set.
     * The selected index maps to BarStyle by item order.
     */
    public void cbStyle_actionPerformed(ActionEvent e) {
	if (bar != null) {
	    bar.setBarStyle(BarStyle.fromValue(cbStyle.getSelectedIndex()));
	}
    }

    /**
     * Runs only on user clicks, since setSelected during loading does not fire it, and it needs
     * setSeries to have stored a bar first.
     */
    public void cbEach_actionPerformed(ActionEvent e) {
	bar.setColorEach(cbEach.isSelected());
    }

    /**
     * Reads whatever color the ButtonColor currently holds and applies it as the bar's color.
     */
    public void bColor_actionPerformed(ActionEvent e) {
	bar.setColor(bColor.getColor());
    }

    /**
     * jButton1 is the Gradient button. It passes the bar's own gradient object to the shared
     * gradient editor, with this panel as the parent.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
	GradientEditor.edit(this, bar.getGradient());
    }

    /**
     * jButton2 is labelled Pattern and passes the bar's brush to BrushEditor, with this panel as
     * the parent.
     */
    public void jButton2_actionPerformed(ActionEvent e) {
	BrushEditor.edit(this, bar.getBrush());
    }

    public void cbDark3D_actionPerformed(ActionEvent e) {
	bar.setDark3D(cbDark3D.isSelected());
    }

    public void cbRelative_actionPerformed(ActionEvent e) {
	bar.setGradientRelative(cbRelative.isSelected());
    }

    public void cbSideMargins_actionPerformed(ActionEvent e) {
	bar.setSideMargins(cbSideMargins.isSelected());
    }

    public void cbAutoMark_actionPerformed(ActionEvent e) {
	bar.setAutoMarkPosition(cbAutoMark.isSelected());
    }

    /**
     * Runs for user changes and also when setSeries loads the spinner. In the loading case it
     * writes back the value just read from the bar.
     */
    public void spDepth_stateChanged(ChangeEvent e) {
	bar.setDepthPercent(((Integer) spDepth.getValue()).intValue());
    }

    public void spWidth_stateChanged(ChangeEvent e) {
	// The cast holds only while the spinner keeps the default Integer number model; a value of any
	// other type would throw ClassCastException here.
	bar.setCustomBarWidth(((Integer) spWidth.getValue()).intValue());
    }

    public void spOffset_stateChanged(ChangeEvent e) {
	bar.setOffsetPercent(((Integer) spOffset.getValue()).intValue());
    }
}
