/*
 * Stand-in for the chart library (no registry serves it): Shadow with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Shadow extends com.talverex.teechart.TeeBase {
	public boolean bVisible;
	private com.talverex.teechart.drawing.ChartBrush brush_;
	private com.talverex.teechart.drawing.Color color_;
	private int height_;
	private int vertSize_;
	private boolean visible_;
	private int width_;
	public Shadow() {
	}
	public void draw(com.talverex.teechart.drawing.IGraphics3D p0, com.talverex.teechart.Rectangle p1, int p2, int p3) {
	}
	public com.talverex.teechart.drawing.ChartBrush getBrush() {
		if (brush_ == null) {
			brush_ = new com.talverex.teechart.drawing.ChartBrush((com.talverex.teechart.IBaseChart) chart);
		}
		return brush_;
	}
	public com.talverex.teechart.drawing.Color getColor() {
		return color_ == null ? com.talverex.teechart.drawing.Color.EMPTY : color_;
	}
	public int getHeight() {
		return height_;
	}
	public int getVertSize() {
		return vertSize_;
	}
	public boolean getVisible() {
		return visible_;
	}
	public int getWidth() {
		return width_;
	}
	public void setColor(java.awt.Color p0) {
	}
	public void setDefaultSize(int p0) {
	}
	public void setDefaultVisible(boolean p0) {
	}
	public void setHeight(int p0) {
		this.height_ = p0;
	}
	public void setHorizSize(int p0) {
	}
	public void setVertSize(int p0) {
		this.vertSize_ = p0;
	}
	public void setVisible(boolean p0) {
		this.visible_ = p0;
	}
	public void setWidth(int p0) {
		this.width_ = p0;
	}
}
