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
	public CustomPoint(com.talverex.teechart.IBaseChart p0) {
		super(p0);
	}
	public int calcPosValue(double p0) {
		return 0;
	}
	public boolean clickedPointer(int p0, int p1, int p2, int p3, int p4) {
		return false;
	}
	public void doClickPointer(int p0, int p1, int p2) {
	}
	protected void drawLegendShape(com.talverex.teechart.drawing.IGraphics3D p0, int p1, com.talverex.teechart.Rectangle p2) {
	}
	public void drawPointer(int p0, int p1, com.talverex.teechart.drawing.Color p2, int p3) {
	}
	public boolean drawValuesForward() {
		return false;
	}
	public int getEndZ() {
		return endZ_;
	}
	public int getOriginPos(int p0) {
		return 0;
	}
	public com.talverex.teechart.styles.SeriesPointer getPointer() {
		return point;
	}
	public boolean isNull(int p0) {
		return false;
	}
	public double xScreenToValue(int p0) {
		return 0;
	}
}
