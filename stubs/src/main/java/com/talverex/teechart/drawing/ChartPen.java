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
	public ChartPen(com.talverex.teechart.IBaseChart p0, java.awt.Color p1, boolean p2, com.talverex.teechart.drawing.LineCap p3) {
	}
	public ChartPen(com.talverex.teechart.IBaseChart p0, com.talverex.teechart.drawing.Color p1, boolean p2) {
	}
	public ChartPen(com.talverex.teechart.IBaseChart p0, com.talverex.teechart.drawing.Color p1) {
	}
	public void assign(com.talverex.teechart.drawing.ChartPen p0) {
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
	public void setCentered(boolean p0) {
		this.centered_ = p0;
	}
	public void setColor(java.awt.Color p0) {
	}
	public void setDefaultColor(com.talverex.teechart.drawing.Color p0) {
	}
	public void setDefaultStyle(com.talverex.teechart.drawing.DashStyle p0) {
	}
	public void setLength(java.lang.Integer p0) {
	}
	public void setStyle(com.talverex.teechart.drawing.DashStyle p0) {
	}
	public void setTransparency(int p0) {
		this.transparency_ = p0;
	}
	public void setUsesVisible(boolean p0) {
	}
	public void setVisible(boolean p0) {
		this.visible = p0;
	}
	public void setWidth(int p0) {
		this.width_ = p0;
	}
	public void setZPosition(int p0) {
	}
}
