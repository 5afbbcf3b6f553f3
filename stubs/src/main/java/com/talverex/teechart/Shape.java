/*
 * Stand-in for the chart library (no registry serves it): Shape with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Shape extends com.talverex.teechart.TeeBase {
	public com.talverex.teechart.drawing.Bevel bBevel;
	public com.talverex.teechart.drawing.ChartBrush bBrush;
	public boolean bTransparent;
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
	public Shape(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public void assign(com.talverex.teechart.TextShape source) {
	}
	public com.talverex.teechart.drawing.Bevel getBevel() {
		if (bevel_ == null) {
			bevel_ = new com.talverex.teechart.drawing.Bevel();
		}
		return bevel_;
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
	public com.talverex.teechart.TextShape getFormat() {
		if (format_ == null) {
			format_ = new com.talverex.teechart.TextShape((com.talverex.teechart.IBaseChart) chart);
		}
		return format_;
	}
	public com.talverex.teechart.drawing.Gradient getGradient() {
		if (gradient_ == null) {
			gradient_ = new com.talverex.teechart.drawing.Gradient((com.talverex.teechart.IBaseChart) chart);
		}
		return gradient_;
	}
	public int getHeight() {
		return height_;
	}
	public int getLeft() {
		return left_;
	}
	public com.talverex.teechart.drawing.ChartPen getPen() {
		if (pen_ == null) {
			pen_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return pen_;
	}
	public int getRight() {
		return right_;
	}
	public com.talverex.teechart.Shadow getShadow() {
		if (shadow == null) {
			shadow = new com.talverex.teechart.Shadow();
		}
		return shadow;
	}
	public com.talverex.teechart.Rectangle getShapeBounds() {
		return shapeBounds;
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
		return visible;
	}
	public int getWidth() {
		return width_;
	}
	/**
	 * Draws nothing in this stub, unlike the library, which paints the shape into rect.
	 */
	public void paint(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.Rectangle rect) {
	}
	public void setBorderRound(int value) {
	}
	/**
	 * Empty here, unlike the library, where setting the bottom moves the shape's lower edge.
	 */
	public void setBottom(int value) {
	}
	/**
	 * In this stub the value is dropped, so getColor keeps returning EMPTY, unlike the library,
	 * where getColor then gives the new color.
	 */
	public void setColor(java.awt.Color value) {
	}
	public void setHeight(int value) {
		this.height_ = value;
	}
	public void setLeft(int value) {
		this.left_ = value;
	}
	public void setRight(int value) {
		this.right_ = value;
	}
	public void setShapeBounds(com.talverex.teechart.Rectangle value) {
		this.shapeBounds = value;
	}
	public void setTop(int value) {
		this.top_ = value;
	}
	public void setTransparency(int value) {
		this.transparency_ = value;
	}
	public void setTransparent(boolean value) {
		this.transparent_ = value;
	}
	public void setVisible(boolean value) {
		this.visible = value;
	}
	public void setWidth(int value) {
		this.width_ = value;
	}
}
