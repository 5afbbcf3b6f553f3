/*
 * Swing panel for a Bezier series with a single Border button. setSeries stores the series, binds
 * that button to the series' line pen, and inserts a Point tab holding a SeriesPointerEditor for
 * its pointer. jbInit places the button with fixed bounds on this panel's null layout.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.editors.BaseSeriesEditor;
import com.talverex.teechart.editors.ButtonPen;
import com.talverex.teechart.styles.Bezier;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class BezierEditor extends BaseSeriesEditor {

    public BezierEditor() {
	try {
	    jbInit();
	} catch (Exception ex) {
	    Debug.printStackTrace(ex);
	}
    }

    @Override
    public void setSeries(Series series, JTabbedPane tabs) {
	// The cast assumes the caller passes a Bezier. The Point tab goes in at index 1 of the
	// caller's tabs, after whatever already sits at index 0.
	bezier = (Bezier) series;
	buttonPen1.setPen(bezier.getLinePen());

	tabs.add(new SeriesPointerEditor(bezier.getPointer()),
		com.talverex.teechart.languages.Language.getString("Point"), 1);
    }

    Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(
	    148, 145, 140));
    Border border2 = new TitledBorder(border1,
	    com.talverex.teechart.languages.Language.getString("arrow"));
    private Bezier bezier;
    Border border3 = BorderFactory.createEtchedBorder(0, Color.white,
	    new Color(148, 145, 140));
    Border border4 = new TitledBorder(border3,
	    com.talverex.teechart.languages.Language.getString("Multiple_arrows"));
    Border border5 = BorderFactory.createEtchedBorder(Color.white, new Color(
	    148, 145, 140));
    Border border6 = new TitledBorder(border5,
	    com.talverex.teechart.languages.Language.getString("Color"));
    Border border7 = BorderFactory.createEtchedBorder(0, Color.white,
	    new Color(148, 145, 140));
    /**
     * Field initializers run before the constructor body, so this button already exists when the
     * constructor calls jbInit, even though it is declared later in the class.
     */
    ButtonPen buttonPen1 = new ButtonPen();

    private void jbInit() throws Exception {
	this.setLayout(null);
	buttonPen1.setBounds(new Rectangle(16, 11, 91, 23));
	buttonPen1.setMnemonic(com.talverex.teechart.languages.Language
		.getString("B23").charAt(0));
	buttonPen1.setText(com.talverex.teechart.languages.Language
		.getString("Border"));
	this.add(buttonPen1);
    }

}
