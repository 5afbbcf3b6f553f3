/*
 * Swing editor panel that reuses PolarEditor as it is, except that it switches to a null layout
 * and hides the inherited jLabel5 each time a series is bound.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ClockEditor extends PolarEditor {
	public ClockEditor() {

		// Exceptions from jbInit are printed through Debug and swallowed, so the constructor never
		// fails, even if the layout is only partly set up.
		try {
			jbInit();
		} catch (Exception ex) {
			Debug.printStackTrace(ex);
		}
	}

	public void setSeries(Series series, JTabbedPane tabs) {
		// Runs after super.setSeries, so it overrides any visibility the superclass gives jLabel5
		// during the same call.
		super.setSeries(series, tabs);
		this.jLabel5.setVisible(false);
	}

	private void jbInit() throws Exception {
		// Field initializers have already run, so this replaces the border12 built by its
		// declaration; the null layout means child positions come only from their absolute bounds.
		border12 = BorderFactory.createEtchedBorder(Color.white, new Color(
				148, 145, 140));
		this.setLayout(null);
	}

	/**
	 * Border titles are looked up through Language when the editor is constructed, so the language
	 * active at that moment fixes their text.
	 */
	Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border2 = new TitledBorder(border1, Language.getString("custom"));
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

}
