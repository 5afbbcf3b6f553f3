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
	public void draw(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.Rectangle rect, int angle, int z) {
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
	/**
	 * In this stub the value is dropped, so getColor keeps returning EMPTY, unlike the library,
	 * where getColor then gives the new color.
	 */
	public void setColor(java.awt.Color value) {
	}
	public void setDefaultSize(int value) {
	}
	public void setDefaultVisible(boolean value) {
	}
	public void setHeight(int value) {
		this.height_ = value;
	}
	public void setHorizSize(int value) {
	}
	public void setVertSize(int value) {
		this.vertSize_ = value;
	}
	public void setVisible(boolean value) {
		this.visible_ = value;
	}
	public void setWidth(int value) {
		this.width_ = value;
	}
}
