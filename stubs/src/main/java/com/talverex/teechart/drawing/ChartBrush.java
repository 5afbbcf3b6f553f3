/*
 * Stand-in for the chart library (no registry serves it): ChartBrush with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public class ChartBrush extends com.talverex.teechart.TeeBase {
	public com.talverex.teechart.drawing.Color color;
	public boolean visible;
	private com.talverex.teechart.drawing.Color foregroundColor_;
	private com.talverex.teechart.drawing.Gradient gradient_;
	private boolean gradientVisible_;
	private java.awt.Paint hatchTexture_;
	private java.awt.Image image_;
	private com.talverex.teechart.ImageMode imageMode_;
	private com.talverex.teechart.Rectangle imageRect_;
	private boolean imageTransparent_;
	private boolean solid_;
	private com.talverex.teechart.drawing.HatchStyle style_;
	private java.awt.Paint texture_;
	private int transparency_;
	public ChartBrush() {
	}
	public ChartBrush(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public ChartBrush(com.talverex.teechart.IBaseChart chart, boolean visible) {
	}
	public void applyDark(int howMuch) {
	}
	public com.talverex.teechart.drawing.Color getColor() {
		return color == null ? com.talverex.teechart.drawing.Color.EMPTY : color;
	}
	public com.talverex.teechart.drawing.Color getForegroundColor() {
		return foregroundColor_ == null ? com.talverex.teechart.drawing.Color.EMPTY : foregroundColor_;
	}
	public com.talverex.teechart.drawing.Gradient getGradient() {
		if (gradient_ == null) {
			gradient_ = new com.talverex.teechart.drawing.Gradient((com.talverex.teechart.IBaseChart) chart);
		}
		return gradient_;
	}
	public boolean getGradientVisible() {
		return gradientVisible_;
	}
	public java.awt.Paint getHatchTexture() {
		return hatchTexture_;
	}
	public java.awt.Image getImage() {
		return image_;
	}
	public com.talverex.teechart.ImageMode getImageMode() {
		return imageMode_ == null ? com.talverex.teechart.ImageMode.NORMAL : imageMode_;
	}
	public com.talverex.teechart.Rectangle getImageRect() {
		return imageRect_;
	}
	public boolean getImageTransparent() {
		return imageTransparent_;
	}
	public boolean getSolid() {
		return solid_;
	}
	public com.talverex.teechart.drawing.HatchStyle getStyle() {
		if (style_ == null) {
			style_ = com.talverex.teechart.drawing.HatchStyle.fromInt(0);
		}
		return style_;
	}
	public java.awt.Paint getTexture() {
		return texture_;
	}
	public java.awt.Paint getTexture(com.talverex.teechart.Rectangle rect) {
		return null;
	}
	public int getTransparency() {
		return transparency_;
	}
	public boolean getVisible() {
		return visible;
	}
	/**
	 * The argument is dropped in this stub, so getColor still returns the public field color or
	 * Color.EMPTY, whereas the library's brush takes on the colour it is given.
	 */
	public void setColor(java.awt.Color color) {
	}
	public void setDefaultColor(com.talverex.teechart.drawing.Color color) {
	}
	/**
	 * This also drops its argument, so getForegroundColor always gives Color.EMPTY here, while the
	 * library's brush keeps the colour.
	 */
	public void setForegroundColor(java.awt.Color foregroundColor) {
	}
	public void setImage(java.awt.Image image) {
		this.image_ = image;
	}
	public void setImageMode(com.talverex.teechart.ImageMode imageMode) {
		this.imageMode_ = imageMode;
	}
	public void setSolid(boolean solid) {
		this.solid_ = solid;
	}
	public void setStyle(com.talverex.teechart.drawing.HatchStyle style) {
		this.style_ = style;
	}
	public void setTransparency(int transparency) {
		this.transparency_ = transparency;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
