/*
 * Stand-in for the chart library (no registry serves it): CustomPolar with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

/**
 * Brush, circle-labels font and pointer are built on first request and then reused. Centre, radius
 * and end Z stay 0 because nothing sets them, and add and every setter ignore their arguments.
 */
public class CustomPolar extends com.talverex.teechart.styles.Circular {
	public com.talverex.teechart.styles.SeriesPointer iPointer;
	private com.talverex.teechart.drawing.ChartBrush brush_;
	private com.talverex.teechart.drawing.ChartFont circleLabelsFont_;
	private int circleXCenter_;
	private int circleYCenter_;
	private int endZ_;
	private com.talverex.teechart.styles.SeriesPointer pointer_;
	private int xRadius_;
	private int yRadius_;
	public CustomPolar() {
	}
	public CustomPolar(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public void add(int value) {
	}
	public com.talverex.teechart.drawing.ChartBrush getBrush() {
		if (brush_ == null) {
			brush_ = new com.talverex.teechart.drawing.ChartBrush((com.talverex.teechart.IBaseChart) chart);
		}
		return brush_;
	}
	public com.talverex.teechart.drawing.ChartFont getCircleLabelsFont() {
		if (circleLabelsFont_ == null) {
			circleLabelsFont_ = new com.talverex.teechart.drawing.ChartFont((com.talverex.teechart.IBaseChart) chart);
		}
		return circleLabelsFont_;
	}
	public int getCircleXCenter() {
		return circleXCenter_;
	}
	public int getCircleYCenter() {
		return circleYCenter_;
	}
	public int getEndZ() {
		return endZ_;
	}
	public com.talverex.teechart.styles.SeriesPointer getPointer() {
		if (pointer_ == null) {
			pointer_ = new com.talverex.teechart.styles.SeriesPointer();
		}
		return pointer_;
	}
	public int getXRadius() {
		return xRadius_;
	}
	public int getYRadius() {
		return yRadius_;
	}
	public void prepareForGallery(boolean isEnabled) {
	}
	public void repaint() {
	}
	public void setAngleIncrement(double angleIncrement) {
	}
	public void setCircleLabels(boolean circleLabels) {
	}
	public void setCircled(boolean circled) {
	}
	public void setRotationAngle(int rotationAngle) {
	}
}
