package com.talverex.teechart.styles;

/*
 * Stand-in for the chart library (no registry serves it): Shape with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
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
		return brush_;
	}
	public com.talverex.teechart.drawing.ChartFont getFont() {
		return font_;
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
	public com.talverex.teechart.styles.ShapeTextHorizAlign getHorizAlignment() {
		return horizAlignment_;
	}
	public java.lang.Object getLeft() {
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
	public com.talverex.teechart.styles.ShapeStyle getStyle() {
		return style_;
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
		return vertAlignment_;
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
		return xYStyle_;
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
		height_ = p0;
	}
	public void setHorizAlignment(com.talverex.teechart.styles.ShapeTextHorizAlign p0) {
		horizAlignment_ = p0;
	}
	public void setLeft(int p0) {
	}
	public void setStyle(com.talverex.teechart.styles.ShapeStyle p0) {
		style_ = p0;
	}
	public void setText(java.lang.String[] p0) {
	}
	public void setTop(int p0) {
	}
	public void setTransparency(int p0) {
	}
	public void setTransparent(boolean p0) {
		transparent_ = p0;
	}
	public void setVertAlignment(com.talverex.teechart.styles.ShapeTextVertAlign p0) {
		vertAlignment_ = p0;
	}
	public void setVisible(boolean p0) {
		this.visible = p0;
	}
	public void setWidth(int p0) {
		width_ = p0;
	}
	public void setX0(java.lang.Object p0) {
	}
	public void setX1(java.lang.Object p0) {
	}
	public void setXYStyle(com.talverex.teechart.styles.ShapeXYStyle p0) {
		xYStyle_ = p0;
	}
	public void setY0(java.lang.Object p0) {
	}
	public void setY1(java.lang.Object p0) {
	}
}
