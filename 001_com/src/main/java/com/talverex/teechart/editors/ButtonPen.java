/*
 * A button that shows a short sample stroke of its ChartPen and opens the pen editor dialog
 * through editPen. The constructors that take a pen first chain to the caption constructors, which
 * install ButtonPenModel, and only then store the pen.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Graphics3DAWT;
import com.talverex.teechart.languages.Language;

import java.awt.Graphics;

import javax.swing.JButton;

public class ButtonPen extends JButton {

	private ChartPen pen;

	public ButtonPen() {
		this(Language.getString("EditPen"));
	}

	public ButtonPen(String caption) {
		setText(caption);
		setModel(new ButtonPenModel(this));
	}

	public ButtonPen(ChartPen value) {
		this();
		pen = value;
	}

	public ButtonPen(ChartPen value, String caption) {
		this(caption);
		pen = value;
	}

	public ChartPen getPen() {
		return pen;
	}

	public void setPen(ChartPen value) {
		pen = value;
		invalidate();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// Without a pen, only the plain button is painted.
		if (pen != null) {
			Graphics3DAWT.penPrepare(pen, g);

			// The sample is a 5-pixel line at mid-height drawn with the pen's settings, so a
			// 24-pixel button draws it at y 12.
			int tmp = getHeight() / 2;
			g.drawLine(5, tmp, 10, tmp);
		}
	}

	public boolean editPen() {
		// The dialog is given no owner, and its boolean result is returned unchanged.
		return ChartPenEditor.showDialog(null, pen);
	}
}
