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
	public ChartBrush(com.talverex.teechart.IBaseChart p0) {
		super(p0);
	}
	public ChartBrush(com.talverex.teechart.IBaseChart p0, boolean p1) {
	}
	public void applyDark(int p0) {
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
	public java.awt.Paint getTexture(com.talverex.teechart.Rectangle p0) {
		return null;
	}
	public int getTransparency() {
		return transparency_;
	}
	public boolean getVisible() {
		return visible;
	}
	public void setColor(java.awt.Color p0) {
	}
	public void setDefaultColor(com.talverex.teechart.drawing.Color p0) {
	}
	public void setForegroundColor(java.awt.Color p0) {
	}
	public void setImage(java.awt.Image p0) {
		this.image_ = p0;
	}
	public void setImageMode(com.talverex.teechart.ImageMode p0) {
		this.imageMode_ = p0;
	}
	public void setSolid(boolean p0) {
		this.solid_ = p0;
	}
	public void setStyle(com.talverex.teechart.drawing.HatchStyle p0) {
		this.style_ = p0;
	}
	public void setTransparency(int p0) {
		this.transparency_ = p0;
	}
	public void setVisible(boolean p0) {
		this.visible = p0;
	}
}
