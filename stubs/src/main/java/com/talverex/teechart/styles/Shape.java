/*
 * Stand-in for the chart library (no registry serves it): Shape with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class Shape extends com.talverex.teechart.styles.Series {
	public boolean bBevel;
	public boolean bTransparent;
	public com.talverex.teechart.Shadow shadow;
	public com.talverex.teechart.Rectangle shapeBounds;
	public boolean visible;
	private com.talverex.teechart.drawing.Bevel bevel_;
	private com.talverex.teechart.drawing.ChartBrush brush_;
	private com.talverex.teechart.drawing.ChartFont font_;
	private com.talverex.teechart.TextShape format_;
	private com.talverex.teechart.drawing.Gradient gradient_;
	private int height_;
	private com.talverex.teechart.styles.ShapeTextHorizAlign horizAlignment_;
	private java.lang.Object left_;
	private com.talverex.teechart.drawing.ChartPen pen_;
	private int right_;
	private com.talverex.teechart.styles.ShapeStyle style_;
	private java.lang.String text_;
	private java.lang.Object top_;
	private boolean transparent_;
	private com.talverex.teechart.styles.ShapeTextVertAlign vertAlignment_;
	private int width_;
	private double x0_;
	private double x1_;
	private com.talverex.teechart.styles.ShapeXYStyle xYStyle_;
	private double y0_;
	private double y1_;
	public Shape() {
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
	public com.talverex.teechart.drawing.ChartFont getFont() {
		if (font_ == null) {
			font_ = new com.talverex.teechart.drawing.ChartFont((com.talverex.teechart.IBaseChart) chart);
		}
		return font_;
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
	public com.talverex.teechart.styles.ShapeTextHorizAlign getHorizAlignment() {
		return horizAlignment_ == null ? com.talverex.teechart.styles.ShapeTextHorizAlign.LEFT : horizAlignment_;
	}
	public java.lang.Object getLeft() {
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
	public com.talverex.teechart.styles.ShapeStyle getStyle() {
		return style_ == null ? com.talverex.teechart.styles.ShapeStyle.RECTANGLE : style_;
	}
	public java.lang.String getText() {
		return text_;
	}
	public java.lang.Object getTop() {
		return top_;
	}
	public boolean getTransparent() {
		return transparent_;
	}
	public com.talverex.teechart.styles.ShapeTextVertAlign getVertAlignment() {
		return vertAlignment_ == null ? com.talverex.teechart.styles.ShapeTextVertAlign.TOP : vertAlignment_;
	}
	public int getWidth() {
		return width_;
	}
	public double getX0() {
		return x0_;
	}
	public double getX1() {
		return x1_;
	}
	public com.talverex.teechart.styles.ShapeXYStyle getXYStyle() {
		return xYStyle_ == null ? com.talverex.teechart.styles.ShapeXYStyle.PIXELS : xYStyle_;
	}
	public double getY0() {
		return y0_;
	}
	public double getY1() {
		return y1_;
	}
	public void setBorderRound(int p0) {
	}
	public void setColor(java.awt.Color p0) {
	}
	public void setHeight(int p0) {
		this.height_ = p0;
	}
	public void setHorizAlignment(com.talverex.teechart.styles.ShapeTextHorizAlign p0) {
		this.horizAlignment_ = p0;
	}
	public void setLeft(int p0) {
	}
	public void setStyle(com.talverex.teechart.styles.ShapeStyle p0) {
		this.style_ = p0;
	}
	public void setText(java.lang.String[] p0) {
	}
	public void setTop(int p0) {
	}
	public void setTransparency(int p0) {
	}
	public void setTransparent(boolean p0) {
		this.transparent_ = p0;
	}
	public void setVertAlignment(com.talverex.teechart.styles.ShapeTextVertAlign p0) {
		this.vertAlignment_ = p0;
	}
	public void setVisible(boolean p0) {
		this.visible = p0;
	}
	public void setWidth(int p0) {
		this.width_ = p0;
	}
	public void setX0(double p0) {
		this.x0_ = p0;
	}
	public void setX1(double p0) {
		this.x1_ = p0;
	}
	public void setXYStyle(com.talverex.teechart.styles.ShapeXYStyle p0) {
		this.xYStyle_ = p0;
	}
	public void setY0(double p0) {
		this.y0_ = p0;
	}
	public void setY1(double p0) {
		this.y1_ = p0;
	}
}
