/*
 * Swing panel that edits a Custom3DPalette series, with grid-size controls that apply when the
 * series is a Custom3DGrid. The constructor builds the absolutely positioned layout in jbInit and
 * fills the palette-style combo, and setSeries must then be called to bind a series, after which
 * SetProperties copies its values into the controls. While copying, the setting flag is raised so
 * the handlers that test it do not write the loaded values straight back. Controls forward their
 * events through small adapter classes to handler methods here, several of which write the change
 * into the bound series.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.editors.BaseSeriesEditor;
import com.talverex.teechart.editors.ButtonColor;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Custom3DGrid;
import com.talverex.teechart.styles.Custom3DPalette;
import com.talverex.teechart.styles.PaletteStyle;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

/**
 * Editor for Custom3DPalette and Custom3DGrid series
 * 
 */
public class GridEditor extends BaseSeriesEditor {

	/**
	 * Java runs every field initializer, including the components and borders declared further
	 * down, before this body, so jbInit can already place them. The combo entries are added in the
	 * order Pale, Strong, GreyScale, and SetProperties and cbPalStyle_actionPerformed map those to
	 * indexes 0, 1 and 2. Any exception while building the UI is printed and swallowed, leaving a
	 * partly built panel.
	 */
	public GridEditor() {
		try {
			jbInit();

			DefaultComboBoxModel cm = new DefaultComboBoxModel();
			cm.addElement(Language.getString("Pale"));
			cm.addElement(Language.getString("Strong"));
			cm.addElement(Language.getString("GreyScale"));

			cbPalStyle.setModel(cm);
		} catch (Exception ex) {
			Debug.printStackTrace(ex);
		}
	}

	Border border1 = BorderFactory
			.createEtchedBorder(Color.white, new Color(148, 145, 140));
	Border border2 = new TitledBorder(border1, Language.getString("Candle"));
	/**
	 * Series being edited; it is null until setSeries runs, so every handler that touches it needs
	 * setSeries to have been called first.
	 */
	private Custom3DPalette custom3DPalette;
	/**
	 * Same object as custom3DPalette when that is a Custom3DGrid; assigned only in SetProperties
	 * and otherwise left as it was.
	 */
	private Custom3DGrid seriesgrid;
	/**
	 * True only while SetProperties loads the controls, so the handlers that test it skip writing
	 * back the values that loading triggers.
	 */
	private boolean setting;

	@Override
	public void setSeries(Series series, JTabbedPane tabs) {
		custom3DPalette = (Custom3DPalette) series;
		SetProperties();
	}

	/**
	 * Setting a spinner value or a combo index fires that control's listener, so setting is raised
	 * first and lowered only at the end; for example spPalette going from 32 to 64 calls
	 * spPalette_stateChanged, which sees setting true and leaves the series alone.
	 */
	protected void SetProperties() {
		setting = true;

		// Grid counts and the irregular flag exist only on Custom3DGrid; any other palette series
		// gets jPanel2 and the irregular checkbox hidden instead.
		if (custom3DPalette instanceof Custom3DGrid) {
			seriesgrid = (Custom3DGrid) custom3DPalette;
			spXGrid.setValue((new Integer(seriesgrid.getNumXValues())));
			spZGrid.setValue((new Integer(seriesgrid.getNumZValues())));
			cbIrreg.setSelected(seriesgrid.getIrregularGrid());
		} else {
			jPanel2.setVisible(false);
			cbIrreg.setVisible(false);
		}

		// spDepth_stateChanged does not test setting, so when this value differs from the
		// spinner's current one the handler writes the same TimesZOrder straight back to the
		// series.
		spDepth.setValue(new Integer(custom3DPalette.getTimesZOrder()));
		spPalette.setValue(new Integer(custom3DPalette.getPaletteSteps()));

		// A style matching none of the three branches leaves the combo's previous selection in
		// place.
		if (custom3DPalette.getPaletteStyle() == PaletteStyle.PALE) {
			cbPalStyle.setSelectedIndex(0);
		} else if (custom3DPalette.getPaletteStyle() == PaletteStyle.STRONG) {
			cbPalStyle.setSelectedIndex(1);

		}else if (custom3DPalette.getPaletteStyle() == PaletteStyle.GRAYSCALE) {
			cbPalStyle.setSelectedIndex(2);
		}

		// The three radios mirror two series flags: rbColor is on only when both UseColorRange and
		// UsePalette are false.
		rbRange.setSelected(custom3DPalette.getUseColorRange());

		rbPalette.setSelected(custom3DPalette.getUsePalette());

		rbColor.setSelected(!custom3DPalette.getUseColorRange()
				&& !custom3DPalette.getUsePalette());

		bColor.setColor(custom3DPalette.getColor());

		bFromColor.setColor(custom3DPalette.getStartColor());

		bMidColor.setColor(custom3DPalette.getMidColor());

		bToColor.setColor(custom3DPalette.getEndColor());

		// Grouping makes the three radio buttons mutually exclusive for later clicks.
		ButtonGroup g = new ButtonGroup();
		g.add(rbColor);
		g.add(rbRange);
		g.add(rbPalette);

		setting = false;

	}

	/**
	 * Uses a null layout, so every component is placed by the absolute pixel bounds given here;
	 * jPanel1 holds the color-mode controls and jPanel3 the grid-size spinners. Mnemonics take the
	 * first character of a localized string, and setLabelFor ties each label's mnemonic to the
	 * spinner or combo it names.
	 */
	private void jbInit() throws Exception {
		this.setLayout(null);

		spPalette.setBounds(new Rectangle(138, 71, 53, 23));
		// Each registration wraps this editor in an adapter that forwards the event to the
		// matching handler method below.
		spPalette.addChangeListener(new GridEditor_spPalette_changeAdapter(this));

		jLabel3.setDisplayedMnemonic(Language.getString("T8").charAt(0));
		jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel3.setLabelFor(spPalette);
		jLabel3.setText(Language.getString("Steps"));
		jLabel3.setBounds(new Rectangle(84, 75, 47, 14));

		cbIrreg.setMnemonic(Language.getString("I5").charAt(0));
		cbIrreg.setText(Language.getString("Irregular"));
		cbIrreg.setBounds(new Rectangle(269, 104, 84, 23));
		cbIrreg.addActionListener(new GridEditor_cbIrreg_actionAdapter(this));

		jPanel1.setBorder(border38);
		jPanel1.setBounds(new Rectangle(5, 3, 258, 130));
		jPanel1.setLayout(null);
		rbColor.setMnemonic(Language.getString("S11").charAt(0));
		rbColor.setText(Language.getString("Series"));
		rbColor.setBounds(new Rectangle(10, 19, 63, 23));
		rbColor.addActionListener(new GridEditor_rbColor_actionAdapter(this));

		rbRange.setMnemonic(Language.getString("R6").charAt(0));
		rbRange.setText(Language.getString("Range"));
		rbRange.setBounds(new Rectangle(10, 44, 63, 23));
		rbRange.addActionListener(new GridEditor_rbRange_actionAdapter(this));

		rbPalette.setMnemonic(Language.getString("P9").charAt(0));
		rbPalette.setText(Language.getString("Palette"));
		rbPalette.setBounds(new Rectangle(10, 71, 63, 23));
		rbPalette.addActionListener(new GridEditor_rbPalette_actionAdapter(this));
		bToColor.setBounds(new Rectangle(184, 45, 40, 23));
		bToColor.setMnemonic(Language.getString("O17").charAt(0));
		bToColor.setText("");

		bColor.setBounds(new Rectangle(97, 18, 70, 23));
		bColor.setMnemonic(Language.getString("O18").charAt(0));
		bColor.setText(Language.getString("Color"));

		bFromColor.setBounds(new Rectangle(97, 45, 40, 23));
		bFromColor.setMnemonic(Language.getString("O19").charAt(0));
		bFromColor.setText("");

		bMidColor.setBounds(new Rectangle(140, 45, 41, 23));
		bMidColor.setMnemonic(Language.getString("C15").charAt(0));
		bMidColor.setText("");
		cbPalStyle.setBounds(new Rectangle(139, 98, 108, 23));
		cbPalStyle.addActionListener(new GridEditor_cbPalStyle_actionAdapter(this));
		jLabel2.setDisplayedMnemonic(Language.getString("Y").charAt(0));
		jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel2.setLabelFor(cbPalStyle);
		jLabel2.setText(Language.getString("Style"));
		jLabel2.setBounds(new Rectangle(84, 103, 47, 14));

		jPanel3.setBorder(border40);
		jPanel3.setBounds(new Rectangle(265, 3, 127, 102));
		jPanel3.setLayout(null);
		spXGrid.setBounds(new Rectangle(64, 17, 52, 23));
		spXGrid.addChangeListener(new GridEditor_spXGrid_changeAdapter(this));

		spZGrid.setBounds(new Rectangle(64, 44, 52, 23));
		// spZGrid is registered with the spXGrid adapter, so changes to either spinner reach
		// spXGrid_stateChanged.
		spZGrid.addChangeListener(new GridEditor_spXGrid_changeAdapter(this));

		spDepth.setBounds(new Rectangle(64, 71, 52, 23));
		spDepth.addChangeListener(new GridEditor_spDepth_changeAdapter(this));

		jLabel1.setDisplayedMnemonic(Language.getString("X1").charAt(0));
		jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel1.setLabelFor(spXGrid);
		jLabel1.setText(Language.getString("X2"));

		jLabel1.setBounds(new Rectangle(28, 19, 26, 18));
		jLabel4.setDisplayedMnemonic(Language.getString("Z4").charAt(0));
		jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel4.setLabelFor(spZGrid);
		jLabel4.setText(Language.getString("Z3"));

		jLabel4.setBounds(new Rectangle(28, 46, 26, 18));
		jLabel5.setDisplayedMnemonic(Language.getString("D10").charAt(0));
		jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel5.setLabelFor(spDepth);
		jLabel5.setText(Language.getString("Depth"));

		jLabel5.setBounds(new Rectangle(9, 73, 45, 18));
		jPanel1.add(rbColor);
		jPanel1.add(bColor);
		jPanel1.add(rbRange);
		jPanel1.add(rbPalette);
		jPanel1.add(bFromColor);
		jPanel1.add(bMidColor);
		jPanel1.add(jLabel3);
		jPanel1.add(spPalette);
		jPanel1.add(bToColor);
		jPanel1.add(cbPalStyle);
		jPanel1.add(jLabel2);

		jPanel3.add(jLabel1);
		jPanel3.add(spXGrid);
		jPanel3.add(spDepth);

		jPanel3.add(spZGrid);
		jPanel3.add(jLabel4);
		jPanel3.add(jLabel5);
		this.add(cbIrreg);

		this.add(jPanel3);
		this.add(jPanel1);
	}

	/**
	 * Selects rbColor when the button's color is a different Color object from the series color,
	 * since != compares references. JRadioButton.setSelected fires no action event, so
	 * rbColor_actionPerformed does not run and the series flags stay unchanged.
	 */
	public void bColor_actionPerformed(ActionEvent e) {
		Color c = bColor.getColor();
		if (c != custom3DPalette.getColor())
			rbColor.setSelected(true);
	}

	/**
	 * Single-color mode: color-each ends up off and both the range and palette flags are cleared,
	 * the state SetProperties shows as rbColor.
	 */
	public void rbColor_actionPerformed(ActionEvent e) {
		custom3DPalette.setColorEach(true);
		custom3DPalette.setColorEach(false);

		custom3DPalette.setUseColorRange(false);
		custom3DPalette.setUsePalette(false);

	}

	/**
	 * Clearing UsePalette here keeps at most one of the two flags true, matching the single radio
	 * a user selects.
	 */
	public void rbRange_actionPerformed(ActionEvent e) {
		custom3DPalette.setUseColorRange(true);
		custom3DPalette.setUsePalette(false);

	}

	/**
	 * Mirror of rbRange_actionPerformed: UseColorRange off, UsePalette on.
	 */
	public void rbPalette_actionPerformed(ActionEvent e) {
		custom3DPalette.setUseColorRange(false);
		custom3DPalette.setUsePalette(true);

	}

	/**
	 * Hidden by SetProperties when the series is not a Custom3DGrid.
	 */
	JPanel jPanel2 = new JPanel();

	Border border3 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			148, 145, 140));
	Border border4 = new TitledBorder(border3, Language
			.getString("Multiple_Candles"));
	Border border5 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
			145, 140));
	Border border6 = new TitledBorder(border5, Language.getString("Color"));
	Border border7 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			148, 145, 140));
	Border border8 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			148, 145, 140));
	Border border9 = new TitledBorder(border8, Language.getString("Style"));
	JSpinner spPalette = new JSpinner();
	JLabel jLabel3 = new JLabel();
	JCheckBox cbIrreg = new JCheckBox();

	public void cbIrreg_actionPerformed(ActionEvent e) {

	}

	JPanel jPanel1 = new JPanel();
	Border border10 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			165, 163, 151));
	Border border11 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			165, 163, 151));
	Border border12 = new TitledBorder(border11, Language
			.getString("Width_Units"));
	Border border13 = BorderFactory.createBevelBorder(1, Color.white, Color.white,
			new Color(115, 114, 105), new Color(165, 163, 151));
	Border border14 = new TitledBorder(border13, Language
			.getString("Width_Units"));
	Border border15 = BorderFactory.createEtchedBorder(Color.white, new Color(
			165, 163, 151));
	Border border16 = new TitledBorder(border15, Language
			.getString("Width_Units"));
	Border border17 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			165, 163, 151));
	Border border18 = new TitledBorder(border17, Language
			.getString("Width_Units"));
	Border border19 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			148, 145, 140));
	Border border20 = new TitledBorder(border19, Language.getString("Style"));
	Border border21 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			165, 163, 151));
	Border border22 = new TitledBorder(border21, Language
			.getString("Width_Units"));
	JRadioButton rbColor = new JRadioButton();
	JRadioButton rbRange = new JRadioButton();
	Border border23 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			148, 145, 140));
	Border border24 = new TitledBorder(border23, Language.getString("Color_Mode"));
	JRadioButton rbPalette = new JRadioButton();
	Border border25 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			165, 163, 151));
	Border border26 = new TitledBorder(border25, Language.getString("Color_Mode"));
	ButtonColor bToColor = new ButtonColor();
	ButtonColor bColor = new ButtonColor();
	ButtonColor bFromColor = new ButtonColor();
	ButtonColor bMidColor = new ButtonColor();
	JComboBox cbPalStyle = new JComboBox();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel3 = new JPanel();
	Border border27 = BorderFactory.createEmptyBorder();
	Border border28 = new TitledBorder(border27, Language.getString("Grid_Size"));
	Border border29 = BorderFactory.createBevelBorder(1, Color.white, Color.white,
			new Color(115, 114, 105), new Color(165, 163, 151));
	Border border30 = new TitledBorder(border29, Language.getString("Grid_Size"));
	Border border31 = BorderFactory.createBevelBorder(1, Color.white, Color.white,
			new Color(115, 114, 105), new Color(165, 163, 151));
	Border border32 = new TitledBorder(border31, Language.getString("Grid_Size"));
	Border border33 = BorderFactory.createBevelBorder(0, Color.white, Color.white,
			new Color(115, 114, 105), new Color(165, 163, 151));
	Border border34 = new TitledBorder(border33, Language.getString("Grid_Size"));
	Border border35 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			165, 163, 151));
	Border border36 = new TitledBorder(border35, Language.getString("Color_Mode"));
	Border border37 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			165, 163, 151));
	Border border38 = new TitledBorder(border37, Language.getString("Color_Mode"));
	Border border39 = BorderFactory.createEtchedBorder(0, Color.white, new Color(
			165, 163, 151));
	Border border40 = new TitledBorder(border39, Language.getString("Grid_Size"));
	JSpinner spXGrid = new JSpinner();
	JSpinner spZGrid = new JSpinner();
	JSpinner spDepth = new JSpinner();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();

	/**
	 * A start color that differs from the series start color selects rbRange in the UI only; this
	 * method writes neither the color nor the series flags.
	 */
	public void bFromColor_actionPerformed(ActionEvent e) {
		Color c = bFromColor.getColor();
		if (c != custom3DPalette.getStartColor())
			rbRange.setSelected(true);
	}

	/**
	 * Same rule as bFromColor_actionPerformed, checked against the series mid color.
	 */
	public void bMidColor_actionPerformed(ActionEvent e) {
		Color c = bMidColor.getColor();
		if (c != custom3DPalette.getMidColor())
			rbRange.setSelected(true);
	}

	/**
	 * Same rule as bFromColor_actionPerformed, checked against the series end color.
	 */
	public void bToColor_actionPerformed(ActionEvent e) {
		Color c = bToColor.getColor();
		if (c != custom3DPalette.getEndColor())
			rbRange.setSelected(true);
	}

	/**
	 * Otherwise shows palette mode and stores the style for the selected index in the
	 * constructor's model order; index -1, for no selection, matches no branch and leaves the
	 * style unchanged. rbPalette.setSelected fires no action event, so UsePalette itself is not
	 * set here.
	 */
	public void cbPalStyle_actionPerformed(ActionEvent e) {
		if (!setting) {
			rbPalette.setSelected(true);
			if (cbPalStyle.getSelectedIndex() == 0)
				custom3DPalette.setPaletteStyle(PaletteStyle.PALE);
			else if (cbPalStyle.getSelectedIndex() == 1)
				custom3DPalette.setPaletteStyle(PaletteStyle.STRONG);
			else if (cbPalStyle.getSelectedIndex() == 2)
				custom3DPalette.setPaletteStyle(PaletteStyle.GRAYSCALE);
		}
	}

	/**
	 * The Integer cast holds because the spinner keeps the default number model and SetProperties
	 * feeds it Integer values.
	 */
	public void spPalette_stateChanged(ChangeEvent e) {
		if (!setting) {
			rbPalette.setSelected(true);
			custom3DPalette.setPaletteSteps((Integer) spPalette.getValue());
		}
	}

	public void spXGrid_stateChanged(ChangeEvent e) {
		if (!setting) {
		}
	}

	/**
	 * Writes the depth to the series as TimesZOrder on every change, with no setting check.
	 */
	public void spDepth_stateChanged(ChangeEvent e) {
		custom3DPalette.setTimesZOrder(((Integer) spDepth.getValue()).intValue());
	}
}
