/*
 * Stand-in for the chart library (no registry serves it): Shape with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

/**
 * Keeps the shape's settings in plain fields and makes the bevel, brush, font, format, gradient,
 * pen and shadow on first get, with RECTANGLE, LEFT, TOP and PIXELS given while no style,
 * alignment or XY style is set; nothing is drawn, and several setters keep nothing, unlike the
 * chart library, where a value set is the one its getter returns.
 */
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
	/**
	 * setBorderRound and setColor ignore their values here; the chart library applies them to the
	 * shape.
	 */
	public void setBorderRound(int borderRound) {
	}
	public void setColor(java.awt.Color color) {
	}
	public void setHeight(int height) {
		this.height_ = height;
	}
	public void setHorizAlignment(com.talverex.teechart.styles.ShapeTextHorizAlign horizAlignment) {
		this.horizAlignment_ = horizAlignment;
	}
	/**
	 * Ignored in this stub, so getLeft always returns null; in the chart library the value set is
	 * what getLeft returns.
	 */
	public void setLeft(int left) {
	}
	public void setStyle(com.talverex.teechart.styles.ShapeStyle style) {
		this.style_ = style;
	}
	/**
	 * The lines are dropped in this stub, so getText always returns null, unlike the chart
	 * library, which keeps them as the shape's text.
	 */
	public void setText(java.lang.String[] lines) {
	}
	/**
	 * Ignored in this stub, so getTop always returns null; in the chart library the value set is
	 * what getTop returns.
	 */
	public void setTop(int top) {
	}
	public void setTransparency(int transparency) {
	}
	public void setTransparent(boolean transparent) {
		this.transparent_ = transparent;
	}
	public void setVertAlignment(com.talverex.teechart.styles.ShapeTextVertAlign vertAlignment) {
		this.vertAlignment_ = vertAlignment;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public void setWidth(int width) {
		this.width_ = width;
	}
	public void setX0(double x0) {
		this.x0_ = x0;
	}
	public void setX1(double x1) {
		this.x1_ = x1;
	}
	public void setXYStyle(com.talverex.teechart.styles.ShapeXYStyle xyStyle) {
		this.xYStyle_ = xyStyle;
	}
	public void setY0(double y0) {
		this.y0_ = y0;
	}
	public void setY1(double y1) {
		this.y1_ = y1;
	}
}
