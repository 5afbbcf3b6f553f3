/*
 * Stand-in for the chart library (no registry serves it): Walls with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Walls extends com.talverex.teechart.TeeBase {
	private com.talverex.teechart.Wall back_;
	private com.talverex.teechart.Wall bottom_;
	private com.talverex.teechart.Walls.LeftWall left_;
	private com.talverex.teechart.Walls.RightWall right_;
	private boolean view3D_;
	private boolean visible_;
	public Walls() {
	}
	public Walls(com.talverex.teechart.Chart chart) {
		super(chart);
	}
	public int calcWallSize(com.talverex.teechart.axis.Axis axis) {
		return 0;
	}
	public com.talverex.teechart.Wall getBack() {
		if (back_ == null) {
			back_ = new com.talverex.teechart.Wall((com.talverex.teechart.IBaseChart) chart);
		}
		return back_;
	}
	public com.talverex.teechart.Wall getBottom() {
		if (bottom_ == null) {
			bottom_ = new com.talverex.teechart.Wall((com.talverex.teechart.IBaseChart) chart);
		}
		return bottom_;
	}
	public com.talverex.teechart.Walls.LeftWall getLeft() {
		if (left_ == null) {
			left_ = new com.talverex.teechart.Walls.LeftWall((com.talverex.teechart.IBaseChart) chart);
		}
		return left_;
	}
	public com.talverex.teechart.Walls.RightWall getRight() {
		if (right_ == null) {
			right_ = new com.talverex.teechart.Walls.RightWall((com.talverex.teechart.IBaseChart) chart);
		}
		return right_;
	}
	public boolean getView3D() {
		return view3D_;
	}
	public boolean getVisible() {
		return visible_;
	}
	/**
	 * Draws no walls in this stub, unlike the library, which paints the visible walls into rect.
	 */
	public void paint(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.Rectangle rect) {
	}
	/**
	 * Ignores the value here, unlike the library, which resizes the walls.
	 */
	public void setSize(int value) {
	}
	public void setVisible(boolean value) {
		this.visible_ = value;
	}
	public static class LeftWall extends com.talverex.teechart.Wall {
		public LeftWall(com.talverex.teechart.IBaseChart chart) {
			super(chart);
		}
	}

	public static class RightWall extends com.talverex.teechart.Wall {
		public RightWall(com.talverex.teechart.IBaseChart chart) {
			super(chart);
		}
	}

}
