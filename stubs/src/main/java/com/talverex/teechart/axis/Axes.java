package com.talverex.teechart.axis;

/*
 * Stand-in for the chart library (no registry serves it): Axes with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class Axes extends com.talverex.teechart.TeeBase {
	private com.talverex.teechart.axis.Axis bottom_;
	private int count_;
	private com.talverex.teechart.axis.CustomAxes custom_;
	private com.talverex.teechart.axis.Axis depth_;
	private com.talverex.teechart.axis.Axis depthTop_;
	private boolean drawBehind_;
	private com.talverex.teechart.axis.Axis left_;
	private com.talverex.teechart.axis.Axis right_;
	private com.talverex.teechart.axis.Axis top_;
	private boolean visible_;
	public Axes() {
	}
	public Axes(com.talverex.teechart.Chart p0) {
	}
	public void adjustMaxMin() {
	}
	public void draw(com.talverex.teechart.drawing.IGraphics3D p0) {
	}
	public com.talverex.teechart.axis.Axis getAxis(int p0) {
		return null;
	}
	public com.talverex.teechart.axis.Axis getBottom() {
		if (bottom_ == null) {
			bottom_ = new com.talverex.teechart.axis.Axis();
		}
		return bottom_;
	}
	public int getCount() {
		return count_;
	}
	public com.talverex.teechart.axis.CustomAxes getCustom() {
		if (custom_ == null) {
			custom_ = new com.talverex.teechart.axis.CustomAxes();
		}
		return custom_;
	}
	public com.talverex.teechart.axis.Axis getDepth() {
		if (depth_ == null) {
			depth_ = new com.talverex.teechart.axis.Axis();
		}
		return depth_;
	}
	public com.talverex.teechart.axis.Axis getDepthTop() {
		if (depthTop_ == null) {
			depthTop_ = new com.talverex.teechart.axis.Axis();
		}
		return depthTop_;
	}
	public boolean getDrawBehind() {
		return drawBehind_;
	}
	public com.talverex.teechart.axis.Axis getLeft() {
		if (left_ == null) {
			left_ = new com.talverex.teechart.axis.Axis();
		}
		return left_;
	}
	public com.talverex.teechart.axis.Axis getRight() {
		if (right_ == null) {
			right_ = new com.talverex.teechart.axis.Axis();
		}
		return right_;
	}
	public com.talverex.teechart.axis.Axis getTop() {
		if (top_ == null) {
			top_ = new com.talverex.teechart.axis.Axis();
		}
		return top_;
	}
	public boolean getVisible() {
		return visible_;
	}
	public int indexOf(com.talverex.teechart.axis.Axis p0) {
		return 0;
	}
	public void internalCalcPositions() {
	}
	public void setDrawBehind(boolean p0) {
		drawBehind_ = p0;
	}
	public void setVisible(boolean p0) {
		visible_ = p0;
	}
}
