/*
 * Stand-in for the chart library (no registry serves it): SeriesPointer with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class SeriesPointer extends com.talverex.teechart.TeeBase {
	private com.talverex.teechart.drawing.ChartBrush brush_;
	private boolean dark3D_;
	private boolean draw3D_;
	private com.talverex.teechart.drawing.ChartPen pen_;
	private com.talverex.teechart.styles.PointerStyle style_;
	private int vertSize_;
	private boolean visible_;
	public SeriesPointer() {
	}
	public void calcHorizMargins(com.talverex.teechart.styles.Margins p0) {
	}
	public void calcVerticalMargins(com.talverex.teechart.styles.Margins p0) {
	}
	public void draw(com.talverex.teechart.drawing.IGraphics3D p0, boolean p1, int p2, int p3, int p4, int p5, java.awt.Color p6, com.talverex.teechart.styles.PointerStyle p7) {
	}
	public void draw(java.awt.Point p0, com.talverex.teechart.drawing.Color p1) {
	}
	public void drawLegendShape(com.talverex.teechart.drawing.IGraphics3D p0, com.talverex.teechart.drawing.Color p1, com.talverex.teechart.Rectangle p2, boolean p3) {
	}
	public com.talverex.teechart.drawing.ChartBrush getBrush() {
		if (brush_ == null) {
			brush_ = new com.talverex.teechart.drawing.ChartBrush((com.talverex.teechart.IBaseChart) chart);
		}
		return brush_;
	}
	public boolean getDark3D() {
		return dark3D_;
	}
	public boolean getDraw3D() {
		return draw3D_;
	}
	public com.talverex.teechart.drawing.ChartPen getPen() {
		if (pen_ == null) {
			pen_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return pen_;
	}
	public com.talverex.teechart.styles.PointerStyle getStyle() {
		return style_ == null ? com.talverex.teechart.styles.PointerStyle.RECTANGLE : style_;
	}
	public int getVertSize() {
		return vertSize_;
	}
	public boolean getVisible() {
		return visible_;
	}
	public void prepareCanvas(com.talverex.teechart.drawing.IGraphics3D p0, com.talverex.teechart.drawing.Color p1) {
	}
	public void setDefaultVisible(boolean p0) {
	}
	public void setDraw3D(boolean p0) {
		this.draw3D_ = p0;
	}
	public void setHorizSize(int p0) {
	}
	public void setStyle(com.talverex.teechart.styles.PointerStyle p0) {
		this.style_ = p0;
	}
	public void setVertSize(int p0) {
		this.vertSize_ = p0;
	}
}
