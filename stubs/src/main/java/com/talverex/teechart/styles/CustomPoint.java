package com.talverex.teechart.styles;

/*
 * Stand-in for the chart library (no registry serves it): CustomPoint with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class CustomPoint extends com.talverex.teechart.styles.BaseLine {
	public com.talverex.teechart.styles.SeriesMarks marks;
	public int startZ;
	public com.talverex.teechart.styles.ValueList vyValues;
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
	public com.talverex.teechart.axis.Axis getAxis(int p0) {
		return null;
	}
	public int getEndZ() {
		return endZ_;
	}
	public int getOriginPos(int p0) {
		return 0;
	}
	public com.talverex.teechart.styles.SeriesPointer getPointer() {
		if (pointer_ == null) {
			pointer_ = new com.talverex.teechart.styles.SeriesPointer();
		}
		return pointer_;
	}
	public boolean indexOf(com.talverex.teechart.axis.Axis p0) {
		return false;
	}
	public boolean isNull(int p0) {
		return false;
	}
	public int size() {
		return 0;
	}
	public double xScreenToValue(int p0) {
		return 0;
	}
}
