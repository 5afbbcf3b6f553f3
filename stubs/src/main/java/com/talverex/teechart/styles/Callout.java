/*
 * Stand-in for the chart library (no registry serves it): Callout with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class Callout extends com.talverex.teechart.TextShape {
	private com.talverex.teechart.drawing.ChartPen arrow_;
	private com.talverex.teechart.styles.ArrowHeadStyle arrowHead_ = com.talverex.teechart.styles.ArrowHeadStyle.NONE;
	private int arrowHeadSize_;
	private int distance_;
	private int length_;
	public Callout(com.talverex.teechart.styles.ISeries series) {
		super(series == null ? null : series.getChart());
	}
	public Callout() {
	}
	public void draw(com.talverex.teechart.drawing.Color color, java.awt.Point arrowTo, java.awt.Point arrowFrom, int z) {
	}
	public com.talverex.teechart.drawing.ChartPen getArrow() {
		if (arrow_ == null) {
			arrow_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return arrow_;
	}
	public com.talverex.teechart.styles.ArrowHeadStyle getArrowHead() {
		return arrowHead_;
	}
	public int getArrowHeadSize() {
		return arrowHeadSize_;
	}
	public int getDistance() {
		return distance_;
	}
	public int getLength() {
		return length_;
	}
	public void setArrowHead(java.lang.Object arrowHead) {
		this.arrowHead_ = (com.talverex.teechart.styles.ArrowHeadStyle) arrowHead;
	}
	/**
	 * These three setters drop their values in this stub, so the getters keep returning 0, unlike
	 * the library, which stores them.
	 */
	public int setArrowHeadSize(int arrowHeadSize) {
		return 0;
	}
	public java.lang.Object setDistance(int distance) {
		return null;
	}
	public java.lang.Object setLength(int length) {
		return null;
	}
}
