/*
 * Stand-in for the chart library (no registry serves it): ChartPen with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public class ChartPen extends com.talverex.teechart.TeeBase {
	public boolean visible;
	private boolean centered_;
	private com.talverex.teechart.drawing.Color color_;
	private int length_;
	private int transparency_;
	private int width_;
	private double zPosition_;
	public ChartPen() {
	}
	public ChartPen(com.talverex.teechart.IBaseChart chart, java.awt.Color color, boolean visible, com.talverex.teechart.drawing.LineCap endCap) {
	}
	public ChartPen(com.talverex.teechart.IBaseChart chart, com.talverex.teechart.drawing.Color color, boolean visible) {
	}
	public ChartPen(com.talverex.teechart.IBaseChart chart, com.talverex.teechart.drawing.Color color) {
	}
	public void assign(com.talverex.teechart.drawing.ChartPen source) {
	}
	public boolean getCentered() {
		return centered_;
	}
	public com.talverex.teechart.drawing.Color getColor() {
		return color_ == null ? com.talverex.teechart.drawing.Color.EMPTY : color_;
	}
	public int getLength() {
		return length_;
	}
	public java.awt.Stroke getStroke() {
		return new java.awt.BasicStroke(width_);
	}
	public int getTransparency() {
		return transparency_;
	}
	public boolean getVisible() {
		return visible;
	}
	public int getWidth() {
		return width_;
	}
	public double getZPosition() {
		return zPosition_;
	}
	public void setCentered(boolean centered) {
		this.centered_ = centered;
	}
	/**
	 * This drops its argument, so getColor always gives Color.EMPTY here, while the library's pen
	 * takes the colour.
	 */
	public void setColor(java.awt.Color color) {
	}
	public void setDefaultColor(com.talverex.teechart.drawing.Color color) {
	}
	public void setDefaultStyle(com.talverex.teechart.drawing.DashStyle style) {
	}
	public void setLength(java.lang.Integer length) {
	}
	public void setStyle(com.talverex.teechart.drawing.DashStyle style) {
	}
	public void setTransparency(int transparency) {
		this.transparency_ = transparency;
	}
	public void setUsesVisible(boolean usesVisible) {
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public void setWidth(int width) {
		this.width_ = width;
	}
	/**
	 * This ignores the value, so getZPosition always gives 0.0 in this stub.
	 */
	public void setZPosition(int zPosition) {
	}
}
