/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores only what getTicks needs; unlike ChartDirector, auto-scale, date, label-list and colour
 * calls change nothing here.
 */
public class Axis {

	private TextBox title;
	private String labelFormat;
	private double lowerLimit;
	private double upperLimit = 1;
	private double tickInc = 1;
	private double minTickInc;
	private final List<TextBox> labels = new ArrayList<TextBox>();
	private final List<Mark> marks = new ArrayList<Mark>();

	Axis() {
	}

	public TextBox setTitle(String text) {
		title = new TextBox(text, 0, 0, 0);
		return title;
	}

	public void setLabelFormat(String labelFormat) {
		this.labelFormat = labelFormat;
	}

	public TextBox setLabelStyle(String font, double fontSize, int color, double fontAngle) {
		TextBox style = new TextBox(null, 0, 0, color);
		style.setFontStyle(font);
		style.setFontSize(fontSize);
		style.setFontAngle(fontAngle);
		return style;
	}

	public void setLinearScale(double lowerLimit, double upperLimit, double majorTickInc) {
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
		this.tickInc = majorTickInc;
	}

	public void setAutoScale(double topExtension, double bottomExtension, double zeroAffinity) {
	}

	public void setMinTickInc(double minTickInc) {
		this.minTickInc = minTickInc;
	}

	public TextBox addLabel(double pos, String label) {
		TextBox box = new TextBox(label, 0, 0, 0);
		labels.add(box);
		return box;
	}

	public Mark addMark(double value, int lineColor, String text) {
		Mark mark = new Mark(value, lineColor, text);
		marks.add(mark);
		return mark;
	}

	/** The tick positions of the scale last set. */
	public double[] getTicks() {
		double inc = Math.max(tickInc, minTickInc);
		// Given 0, ChartDirector picks an increment itself, but here only the lower limit comes
		// back unless setMinTickInc set one; a scale of 0 to 10 by 2 gives floor(10/2)+1 = 6
		// ticks.
		if (inc <= 0 || upperLimit < lowerLimit) {
			return new double[] { lowerLimit };
		}
		int count = (int) Math.floor((upperLimit - lowerLimit) / inc) + 1;
		double[] ticks = new double[count];
		for (int i = 0; i < count; i++) {
			ticks[i] = lowerLimit + i * inc;
		}
		return ticks;
	}

	public void setLinearScale(double lowerLimit, double upperLimit) {
		setLinearScale(lowerLimit, upperLimit, 0);
	}

	public void setDateScale(java.util.Date lowerLimit, java.util.Date upperLimit) {
	}

	public TextBox setLabels(String[] labels) {
		return new TextBox(null, 0, 0, 0);
	}

	public TextBox setLabels(java.util.Date[] labels) {
		return new TextBox(null, 0, 0, 0);
	}

	public void setTickLength(int majorTickLen) {
	}

	public void setColors(int axisColor, int labelColor) {
	}

	public Mark addMark(double value, int lineColor, String text, String font) {
		Mark mark = addMark(value, lineColor, text);
		mark.setFontStyle(font);
		return mark;
	}

	public void setAutoScale() {
	}

	public void setAutoScale(double topExtension) {
	}
}
