/*
 * Stand-in for the chart library (no registry serves it): CustomPoint with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class CustomPoint extends com.talverex.teechart.styles.BaseLine {
	public com.talverex.teechart.styles.SeriesMarks marks;
	public int startZ;
	public boolean yMandatory;
	private int endZ_;
	private com.talverex.teechart.styles.SeriesPointer pointer_;
	public CustomPoint() {
	}
	public CustomPoint(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public int calcPosValue(double value) {
		return 0;
	}
	public boolean clickedPointer(int valueIndex, int pointX, int pointY, int x, int y) {
		return false;
	}
	public void doClickPointer(int valueIndex, int x, int y) {
	}
	protected void drawLegendShape(com.talverex.teechart.drawing.IGraphics3D g, int valueIndex, com.talverex.teechart.Rectangle rect) {
	}
	public void drawPointer(int x, int y, com.talverex.teechart.drawing.Color color, int valueIndex) {
	}
	public boolean drawValuesForward() {
		return false;
	}
	public int getEndZ() {
		return endZ_;
	}
	public int getOriginPos(int valueIndex) {
		return 0;
	}
	public com.talverex.teechart.styles.SeriesPointer getPointer() {
		return point;
	}
	public boolean isNull(int valueIndex) {
		return false;
	}
	public double xScreenToValue(int x) {
		return 0;
	}
}
