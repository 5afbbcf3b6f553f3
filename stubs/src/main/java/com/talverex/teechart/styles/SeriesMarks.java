/*
 * Stand-in for the chart library (no registry serves it): SeriesMarks with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

/**
 * Keeps the marks' settings in plain fields and makes the arrow pen, callout, items and symbol on
 * first get; internalDraw and applyArrowLength do nothing and clicked always gives 0, where the
 * chart library draws and hit-tests marks.
 */
public class SeriesMarks extends com.talverex.teechart.TextShape {
	private double angle_;
	private com.talverex.teechart.drawing.ChartPen arrow_;
	private int arrowLength_;
	private com.talverex.teechart.styles.Callout callout_;
	private boolean clip_;
	private int drawEvery_;
	private com.talverex.teechart.styles.MarksItems items_;
	private boolean multiLine_;
	private com.talverex.teechart.styles.MarksStyle style_;
	private com.talverex.teechart.TextShape symbol_;
	public SeriesMarks(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public SeriesMarks() {
	}
	public boolean allSeriesVisible() {
		return false;
	}
	public void applyArrowLength(com.talverex.teechart.styles.SeriesMarksPosition position) {
	}
	public int clicked(java.awt.Point point) {
		return 0;
	}
	public double getAngle() {
		return angle_;
	}
	public com.talverex.teechart.drawing.ChartPen getArrow() {
		if (arrow_ == null) {
			arrow_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return arrow_;
	}
	public int getArrowLength() {
		return arrowLength_;
	}
	public com.talverex.teechart.styles.Callout getCallout() {
		if (callout_ == null) {
			callout_ = new com.talverex.teechart.styles.Callout();
		}
		return callout_;
	}
	public boolean getClip() {
		return clip_;
	}
	public int getDrawEvery() {
		return drawEvery_;
	}
	public com.talverex.teechart.styles.MarksItems getItems() {
		if (items_ == null) {
			items_ = new com.talverex.teechart.styles.MarksItems();
		}
		return items_;
	}
	public boolean getMultiLine() {
		return multiLine_;
	}
	public com.talverex.teechart.styles.MarksStyle getStyle() {
		return style_ == null ? com.talverex.teechart.styles.MarksStyle.VALUE : style_;
	}
	public com.talverex.teechart.TextShape getSymbol() {
		if (symbol_ == null) {
			symbol_ = new com.talverex.teechart.TextShape((com.talverex.teechart.IBaseChart) chart);
		}
		return symbol_;
	}
	public void internalDraw(int valueIndex, com.talverex.teechart.drawing.Color color, java.lang.String text, com.talverex.teechart.styles.SeriesMarksPosition position) {
	}
	public void setAngle(double angle) {
		this.angle_ = angle;
	}
	public void setArrowLength(int arrowLength) {
		this.arrowLength_ = arrowLength;
	}
	public void setClip(boolean clip) {
		this.clip_ = clip;
	}
	public void setDrawEvery(int drawEvery) {
		this.drawEvery_ = drawEvery;
	}
	public void setMultiLine(boolean multiLine) {
		this.multiLine_ = multiLine;
	}
	/**
	 * Ignores its argument and returns null, so getStyle always gives VALUE here; in the chart
	 * library the style set is the one getStyle returns.
	 */
	public java.lang.Object setStyle(com.talverex.teechart.styles.MarksStyle style) {
		return null;
	}
	public void setZPosition(int zPosition) {
	}
}
