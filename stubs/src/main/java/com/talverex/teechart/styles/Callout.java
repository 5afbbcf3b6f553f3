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
	public Callout(com.talverex.teechart.styles.ISeries p0) {
		super(p0 == null ? null : p0.getChart());
	}
	public Callout() {
	}
	public void draw(com.talverex.teechart.drawing.Color p0, java.awt.Point p1, java.awt.Point p2, int p3) {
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
	public void setArrowHead(java.lang.Object p0) {
		this.arrowHead_ = (com.talverex.teechart.styles.ArrowHeadStyle) p0;
	}
	public int setArrowHeadSize(int p0) {
		return 0;
	}
	public java.lang.Object setDistance(int p0) {
		return null;
	}
	public java.lang.Object setLength(int p0) {
		return null;
	}
}
