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
	public void draw(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.Rectangle rect) {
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
	public void setInner(com.talverex.teechart.BevelStyle inner) {
		this.inner = inner;
	}
	public void setOuter(com.talverex.teechart.BevelStyle outer) {
		this.outer = outer;
	}
	public void setVisible(boolean visible) {
		this.visible_ = visible;
	}
	public void setWidth(int width) {
		this.width_ = width;
	}
}
