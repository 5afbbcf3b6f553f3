/*
 * Stand-in for the chart library (no registry serves it): Axes with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.axis;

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
	public Axes(com.talverex.teechart.Chart chart) {
		super(chart);
	}
	/**
	 * Does nothing here, unlike the library, which recalculates the axes' automatic ranges.
	 */
	public void adjustMaxMin() {
	}
	/**
	 * Draws nothing here, unlike the library, which paints the visible axes with g.
	 */
	public void draw(com.talverex.teechart.drawing.IGraphics3D g) {
	}
	public com.talverex.teechart.axis.Axis getAxis(int index) {
		switch (index) {
		case 0:
			return getLeft();
		case 1:
			return getTop();
		case 2:
			return getRight();
		case 3:
			return getBottom();
		case 4:
			return getDepth();
		case 5:
			return getDepthTop();
		default:
			return getCustom().getAxis(index - 6);
		}
	}
	public com.talverex.teechart.axis.Axis getBottom() {
		if (bottom_ == null) {
			bottom_ = new com.talverex.teechart.axis.Axis();
		}
		return bottom_;
	}
	public int getCount() {
		return 6 + getCustom().size();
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
	public int indexOf(com.talverex.teechart.axis.Axis axis) {
		for (int t = 0; t < getCount(); t++) {
			if (getAxis(t) == axis) {
				return t;
			}
		}
		return -1;
	}
	/**
	 * Computes no axis positions here, unlike the library.
	 */
	public void internalCalcPositions() {
	}
	public void setDrawBehind(boolean drawBehind) {
		this.drawBehind_ = drawBehind;
	}
	public void setVisible(boolean visible) {
		this.visible_ = visible;
	}
}
