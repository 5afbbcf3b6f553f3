/*
 * Swing panel that edits a ColorGrid series by adding a Centered checkbox and a pen button
 * labelled Grid to the inherited grid editor. setSeries casts the series, lets GridEditor fill its
 * own controls, then loads the centered flag and hands the series' pen to bGrid. Ticking
 * cbCentered writes the flag straight back to the series through an action adapter, so setSeries
 * must first have run with a ColorGrid.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.editors.ButtonPen;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.ColorGrid;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ColorGridEditor extends GridEditor {
	/**
	 * Any exception from jbInit is printed via Debug and swallowed, so construction always
	 * returns, possibly with an incomplete layout.
	 */
	public ColorGridEditor() {
		try {
			jbInit();
		} catch (Exception ex) {
			Debug.printStackTrace(ex);
		}
	}

	public void setSeries(Series series, JTabbedPane tabs) {
		// A series that is not a ColorGrid throws ClassCastException here; a null series is stored
		// but skips all loading, super.setSeries included, so the controls keep their earlier
		// values.
		colorGrid = (ColorGrid) series;

		if (colorGrid != null) {
			super.setSeries(series, tabs);

			this.cbCentered.setSelected(colorGrid.getCenteredPoints());
			this.bGrid.setPen(colorGrid.getPen());
		}
	}

	private void jbInit() throws Exception {
		// Field initializers have already run, so this replaces the border12 created by its
		// declaration; setLayout(null) turns the setBounds rectangles below into absolute
		// positions.
		border12 = BorderFactory.createEtchedBorder(Color.white, new Color(
				148, 145, 140));
		this.setLayout(null);

		// The mnemonic is the first character of a localized string; toggles reach
		// cbCentered_actionPerformed through ColorGridEditor_cbCentered_actionAdapter.
		cbCentered.setMnemonic(Language.getString("C18").charAt(0));
		cbCentered.setText(Language.getString("Centered"));
		cbCentered.setBounds(new Rectangle(269, 130, 81, 21));
		cbCentered
				.addActionListener(new ColorGridEditor_cbCentered_actionAdapter(
						this));
		bGrid.setBounds(new Rectangle(8, 135, 73, 23));
		bGrid.setMnemonic(Language.getString("G5").charAt(0));
		bGrid.setText(Language.getString("Grid"));

		this.add(cbCentered);
		this.add(bGrid);
	}

	Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border2 = new TitledBorder(border1, Language.getString("custom"));
	private ColorGrid colorGrid;
	Border border3 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(148, 145, 140));
	Border border4 = new TitledBorder(border3, Language
			.getString("Multiple_customs"));
	Border border5 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border6 = new TitledBorder(border5, Language.getString("Color"));
	Border border7 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(148, 145, 140));
	Border border8 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border9 = new TitledBorder(border8, Language.getString("Levels"));
	Border border10 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border11 = new TitledBorder(border10, Language
			.getString("Line_mode"));
	Border border12 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(148, 145, 140));
	Border border13 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border14 = new TitledBorder(border13, Language.getString("Color"));
	Border border15 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
			Color.white, Color.white, new Color(115, 114, 105), new Color(165,
					163, 151));
	Border border16 = new TitledBorder(border15, Language
			.getString("Drawing_Mode"));
	Border border17 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(165, 163, 151));
	Border border18 = new TitledBorder(border17, Language
			.getString("Drawing_Mode"));
    /**
     * Created by field initializers before the constructor body calls jbInit, so jbInit can
     * configure and add them.
     */
    javax.swing.JCheckBox cbCentered = new JCheckBox();
    ButtonPen bGrid = new ButtonPen();

	/**
	 * Copies the checkbox state to the series on each toggle; colorGrid must already hold the
	 * ColorGrid passed to setSeries.
	 */
	public void cbCentered_actionPerformed(ActionEvent e) {
		colorGrid.setCenteredPoints(this.cbCentered.isSelected());
	}

}
