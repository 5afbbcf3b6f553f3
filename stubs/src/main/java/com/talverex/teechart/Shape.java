package com.talverex.teechart;

/*
 * Stand-in for the chart library (no registry serves it): Shape with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class Shape {
	public com.talverex.teechart.drawing.Bevel bBevel;
	public com.talverex.teechart.drawing.ChartBrush bBrush;
	public boolean bTransparent;
	public com.talverex.teechart.IBaseChart chart;
	public com.talverex.teechart.Shadow shadow;
	public com.talverex.teechart.Rectangle shapeBounds;
	public boolean visible;
	private com.talverex.teechart.drawing.Bevel bevel_;
	private com.talverex.teechart.drawing.ChartBrush brush_;
	private com.talverex.teechart.drawing.Color color_;
	private com.talverex.teechart.TextShape format_;
	private com.talverex.teechart.drawing.Gradient gradient_;
	private int height_;
	private int left_;
	private com.talverex.teechart.drawing.ChartPen pen_;
	private int right_;
	private int top_;
	private int transparency_;
	private boolean transparent_;
	private int width_;
	public Shape() {
	}
	public Shape(com.talverex.teechart.IBaseChart p0) {
	}
	public void assign(com.talverex.teechart.TextShape p0) {
	}
	public com.talverex.teechart.drawing.Bevel getBevel() {
		if (bevel_ == null) {
			bevel_ = new com.talverex.teechart.drawing.Bevel();
		}
		return bevel_;
	}
	public com.talverex.teechart.drawing.ChartBrush getBrush() {
		return brush_;
	}
	public com.talverex.teechart.IBaseChart getChart() {
		return null;
	}
	public com.talverex.teechart.drawing.Color getColor() {
		return color_;
	}
	public com.talverex.teechart.TextShape getFormat() {
		return format_;
	}
	public com.talverex.teechart.drawing.Gradient getGradient() {
		return gradient_;
	}
	public int getHeight() {
		return height_;
	}
	public int getLeft() {
		return left_;
	}
	public com.talverex.teechart.drawing.ChartPen getPen() {
		return pen_;
	}
	public int getRight() {
		return right_;
	}
	public com.talverex.teechart.Shadow getShadow() {
		return null;
	}
	public com.talverex.teechart.Rectangle getShapeBounds() {
		return null;
	}
	public int getTop() {
		return top_;
	}
	public int getTransparency() {
		return transparency_;
	}
	public boolean getTransparent() {
		return transparent_;
	}
	public boolean getVisible() {
		return false;
	}
	public int getWidth() {
		return width_;
	}
	public void invalidate() {
	}
	public void paint(com.talverex.teechart.drawing.IGraphics3D p0, com.talverex.teechart.Rectangle p1) {
	}
	public boolean setBooleanProperty(boolean p0, boolean p1) {
		return false;
	}
	public void setBorderRound(int p0) {
	}
	public void setBottom(int p0) {
	}
	public void setChart(com.talverex.teechart.IBaseChart p0) {
		this.chart = p0;
	}
	public void setColor(java.awt.Color p0) {
	}
	public void setHeight(int p0) {
		height_ = p0;
	}
	public int setIntegerProperty(int p0, int p1) {
		return 0;
	}
	public void setLeft(int p0) {
		left_ = p0;
	}
	public void setRight(int p0) {
		right_ = p0;
	}
	public void setShapeBounds(com.talverex.teechart.Rectangle p0) {
		this.shapeBounds = p0;
	}
	public void setTop(int p0) {
		top_ = p0;
	}
	public void setTransparency(int p0) {
		transparency_ = p0;
	}
	public void setTransparent(boolean p0) {
		transparent_ = p0;
	}
	public void setVisible(boolean p0) {
		this.visible = p0;
	}
	public void setWidth(int p0) {
		width_ = p0;
	}
}
