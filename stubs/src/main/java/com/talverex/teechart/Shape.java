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
	public Shape(com.talverex.teechart.IBaseChart p0) {
		super(p0);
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
	public void paint(com.talverex.teechart.drawing.IGraphics3D p0, com.talverex.teechart.Rectangle p1) {
	}
	public void setBorderRound(int p0) {
	}
	public void setBottom(int p0) {
	}
	public void setColor(java.awt.Color p0) {
	}
	public void setHeight(int p0) {
		this.height_ = p0;
	}
	public void setLeft(int p0) {
		this.left_ = p0;
	}
	public void setRight(int p0) {
		this.right_ = p0;
	}
	public void setShapeBounds(com.talverex.teechart.Rectangle p0) {
		this.shapeBounds = p0;
	}
	public void setTop(int p0) {
		this.top_ = p0;
	}
	public void setTransparency(int p0) {
		this.transparency_ = p0;
	}
	public void setTransparent(boolean p0) {
		this.transparent_ = p0;
	}
	public void setVisible(boolean p0) {
		this.visible = p0;
	}
	public void setWidth(int p0) {
		this.width_ = p0;
	}
}
