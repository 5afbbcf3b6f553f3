/*
 * Stand-in for the chart library (no registry serves it): Bevel with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public class Bevel extends com.talverex.teechart.TeeBase {
	public com.talverex.teechart.BevelStyle inner;
	public com.talverex.teechart.BevelStyle outer;
	private boolean visible_;
	private int width_;
	public Bevel() {
	}
	public void draw(com.talverex.teechart.drawing.IGraphics3D p0, com.talverex.teechart.Rectangle p1) {
	}
	public com.talverex.teechart.BevelStyle getInner() {
		return inner == null ? com.talverex.teechart.BevelStyle.NONE : inner;
	}
	public com.talverex.teechart.BevelStyle getOuter() {
		return outer == null ? com.talverex.teechart.BevelStyle.NONE : outer;
	}
	public boolean getVisible() {
		return visible_;
	}
	public int getWidth() {
		return width_;
	}
	public void setInner(com.talverex.teechart.BevelStyle p0) {
		this.inner = p0;
	}
	public void setOuter(com.talverex.teechart.BevelStyle p0) {
		this.outer = p0;
	}
	public void setVisible(boolean p0) {
		this.visible_ = p0;
	}
	public void setWidth(int p0) {
		this.width_ = p0;
	}
}
