/*
 * Swing panel that edits a Contour series: setSeries copies the series' vertical position, level
 * count and flags into the controls, and each control's listener writes its new value straight
 * back to the series. The Levels panel picks one level by index in spLevel, shows its upper value
 * in eValue, and writes an edited value back when Enter is pressed there. A GridEditor for the
 * same series is added as a Grid 3D tab on the first setSeries call. setSeries must run before
 * other handlers fire, because only spNum_stateChanged checks contour for null.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.editors.BaseSeriesEditor;
import com.talverex.teechart.editors.ButtonPen;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Contour;
import com.talverex.teechart.styles.ContourLevel;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class ContourEditor extends BaseSeriesEditor {

	/**
	 * Level currently shown in eValue; spLevel_stateChanged sets it when the index is in range,
	 * and eValue_actionPerformed writes to it, so it must be non-null by then.
	 */
	private ContourLevel contourLevel;

	/**
	 * Exceptions from jbInit are printed through Debug and swallowed, so construction always
	 * returns.
	 */
	public ContourEditor() {

		try {
			jbInit();
		} catch (Exception ex) {
			Debug.printStackTrace(ex);
		}
	}

	public void setSeries(Series series, JTabbedPane tabs) {
		// The cast throws ClassCastException for a series that is not a Contour; contour is
		// assigned first so the spinner listeners fired by the setValue calls below already have a
		// target.
		contour = (Contour) series;
		spYPos.setValue(new Double(contour.getYPosition()));
		spLevel.setValue(new Double(0));
		// Changing spNum's value fires spNum_stateChanged, which stores the count and rebuilds the
		// automatic levels through createAutoLevels before level 0 is read below.
		spNum.setValue(new Integer(contour.getNumLevels()));
		// Called directly to load level 0 into contourLevel and eValue; if the series has no
		// levels, both keep what they held before.
		spLevel_stateChanged(null);
		cbYPosLevel.setSelected(contour.getYPositionLevel());
		cbAutoLevels.setSelected(contour.getAutomaticLevels());
		// spNum and cbColorEach are enabled only when automatic levels are on, and these enabled
		// states are set only here, from the checkbox value just loaded.
		spNum.setEnabled(this.cbAutoLevels.isSelected());
		cbColorEach.setSelected(contour.getColorEach());
		cbColorEach.setEnabled(cbAutoLevels.isSelected());
		buttonPen1.setPen(contour.getPen());

		// The grid editor and its Grid 3D tab are created once; later calls with another series
		// leave it bound to the series from the first call.
		if (grid3DEditor == null) {
			grid3DEditor = new GridEditor();
			grid3DEditor.setSeries(series, tabs);
			tabs.add(Language.getString("Grid_3D"), grid3DEditor);
		}
	}

	private void jbInit() throws Exception {
		// Null layout: every component is placed by the absolute setBounds rectangles below, and
		// controls added to jPanel3 are positioned relative to that panel.
		this.setLayout(null);
		jPanel3.setBorder(border9);
		jPanel3.setBounds(new Rectangle(6, 67, 361, 92));
		jPanel3.setLayout(null);
		cbAutoLevels.setMnemonic(Language.getString("A10").charAt(0));
		cbAutoLevels.setText(Language.getString("Automatic"));
		cbAutoLevels.setBounds(new Rectangle(11, 18, 109, 23));
		cbAutoLevels
				.addActionListener(new ContourEditor_cbAutoLevels_actionAdapter(
						this));
		buttonPen1.setBounds(new Rectangle(10, 9, 91, 23));
		buttonPen1.setMnemonic(Language.getString("P17").charAt(0));
		buttonPen1.setText(Language.getString("Pen"));
		spYPos.setToolTipText("");
		spYPos.setBounds(new Rectangle(143, 37, 78, 23));
		spYPos.addChangeListener(new ContourEditor_spYPos_changeAdapter(this));
		// Each mnemonic is the first character of a localized string; setLabelFor lets jLabel4's
		// mnemonic move focus to spYPos.
		jLabel4.setDisplayedMnemonic(Language.getString("O38").charAt(0));
		jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel4.setLabelFor(spYPos);
		jLabel4.setText(Language.getString("Vertical_Position"));
		jLabel4.setBounds(new Rectangle(39, 41, 93, 14));
		cbYPosLevel.setMnemonic(Language.getString("L14").charAt(0));
		cbYPosLevel.setText(Language.getString("Levels_Position"));
		cbYPosLevel.setBounds(new Rectangle(229, 37, 122, 22));
		cbYPosLevel
				.addActionListener(new ContourEditor_cbYPosLevel_actionAdapter(
						this));
		jLabel1.setDisplayedMnemonic(Language.getString("O39").charAt(0));
		jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel1.setText(Language.getString("Height"));
		jLabel1.setBounds(new Rectangle(123, 271, 51, 14));
		jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel3.setLabelFor(spNum);
		jLabel3.setText(Language.getString("Number"));
		jLabel3.setBounds(new Rectangle(112, 20, 55, 19));
		jSpinner1.setToolTipText("");
		jSpinner1.setBounds(new Rectangle(221, 218, 56, 23));
		spNum.setBounds(new Rectangle(175, 18, 61, 23));
		spNum.addChangeListener(new ContourEditor_spNum_changeAdapter(this));
		cbColorEach.setMnemonic(Language.getString("C24").charAt(0));
		cbColorEach.setText(Language.getString("color_each"));
		cbColorEach.setBounds(new Rectangle(242, 18, 109, 23));
		cbColorEach
				.addActionListener(new ContourEditor_cbColorEach_actionAdapter(
						this));
		jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel5.setLabelFor(spLevel);
		jLabel5.setText(Language.getString("Level"));
		jLabel5.setBounds(new Rectangle(22, 56, 55, 19));
		spLevel.setBounds(new Rectangle(84, 53, 61, 23));
		spLevel.addChangeListener(new ContourEditor_spLevel_changeAdapter(this));
		eValue.setBounds(new Rectangle(152, 53, 112, 23));
		eValue.addActionListener(new ContourEditor_eValue_actionAdapter(this));
		// Level controls go inside jPanel3, while the pen button, the vertical position spinner
		// with its label, and cbYPosLevel sit directly on the editor.
		jPanel3.add(jLabel1);
		jPanel3.add(cbAutoLevels);
		jPanel3.add(jSpinner1);
		jPanel3.add(spNum);
		jPanel3.add(spLevel);
		jPanel3.add(eValue);
		jPanel3.add(cbColorEach);
		jPanel3.add(jLabel3);
		jPanel3.add(jLabel5);
		this.add(spYPos);
		this.add(buttonPen1);
		this.add(jPanel3);
		this.add(jLabel4);
		this.add(cbYPosLevel);
	}

	Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border2 = new TitledBorder(border1, Language.getString("contour"));
	/**
	 * Series being edited; it stays null until setSeries runs.
	 */
	private Contour contour;
	private GridEditor grid3DEditor;
	Border border3 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(148, 145, 140));
	Border border4 = new TitledBorder(border3, Language
			.getString("Multiple_contours"));
	JPanel jPanel3 = new JPanel();
	Border border5 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border6 = new TitledBorder(border5, Language.getString("Color"));
	JCheckBox cbAutoLevels = new JCheckBox();
	Border border7 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(148, 145, 140));
	ButtonPen buttonPen1 = new ButtonPen();
	JSpinner spYPos = new JSpinner();
	JLabel jLabel4 = new JLabel();
	JCheckBox cbYPosLevel = new JCheckBox();
	Border border8 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border9 = new TitledBorder(border8, Language.getString("Levels"));
	JLabel jLabel1 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JSpinner jSpinner1 = new JSpinner();
	JSpinner spNum = new JSpinner();
	JCheckBox cbColorEach = new JCheckBox();
	JLabel jLabel5 = new JLabel();
	JSpinner spLevel = new JSpinner();
	JTextField eValue = new JTextField();

	/**
	 * Stores the flag only; spNum and cbColorEach keep the enabled states set in setSeries.
	 */
	public void cbAutoLevels_actionPerformed(ActionEvent e) {
		contour.setAutomaticLevels(cbAutoLevels.isSelected());
	}

	public void cbYPosLevel_actionPerformed(ActionEvent e) {
		contour.setYPositionLevel(cbYPosLevel.isSelected());
	}

	public void cbColorEach_actionPerformed(ActionEvent e) {
		contour.setColorEach(cbColorEach.isSelected());
	}

	public void spYPos_stateChanged(ChangeEvent e) {
		// The value may be a Double, as set in setSeries, or an Integer committed from the text
		// field.
		contour.setYPosition(((Number) spYPos.getValue()).doubleValue());
	}

	/**
	 * The null check ignores spinner changes before a series is bound. The cast expects an
	 * Integer, which setSeries supplies; every count change regenerates the levels.
	 */
	public void spNum_stateChanged(ChangeEvent e) {
		if (this.contour != null) {
			contour.setNumLevels(((Integer) spNum.getValue()).intValue());
			contour.createAutoLevels();
		}
	}

	/**
	 * Turns the spinner value, a Double after setSeries or an Integer after user input, into an
	 * index; any other type leaves -1 and is ignored. With three levels, 2.0 selects level 2 and
	 * shows its upper value, while 3 is out of range and leaves eValue and contourLevel as they
	 * were. Needs contour set, since getLevels is called without a null check.
	 */
	public void spLevel_stateChanged(ChangeEvent e) {
		if (!contour.getLevels().isEmpty()) {
			Object value = spLevel.getValue();
			int tmp = -1;
			if (value instanceof Double) {
				tmp = ((Double) value).intValue();
			} else if (value instanceof Integer) {
				tmp = ((Integer) value).intValue();
			}
			if (tmp >= 0 && tmp < contour.getLevels().size()) {
				contourLevel = contour.getLevels().getLevel(tmp);
				eValue.setText(Double.toString(contourLevel.getUpToValue()));
			}
		}
	}

	/**
	 * Runs when Enter is pressed in eValue; text that is not a number makes parseDouble throw
	 * NumberFormatException before the level changes, and the series is invalidated only after the
	 * new value is stored.
	 */
	public void eValue_actionPerformed(ActionEvent e) {
		contourLevel.setUpToValue(Double.parseDouble(eValue.getText()));
		contour.invalidate();
	}
}
