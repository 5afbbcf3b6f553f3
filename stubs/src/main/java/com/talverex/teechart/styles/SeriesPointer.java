/*
 * Stand-in for the chart library (no registry serves it): SeriesPointer with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

/**
 * Keeps pointer settings in fields; every draw, canvas and margin method has an empty body, where
 * the chart library paints pointers and widens margins.
 */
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
	public void calcHorizMargins(com.talverex.teechart.styles.Margins margins) {
	}
	public void calcVerticalMargins(com.talverex.teechart.styles.Margins margins) {
	}
	public void draw(com.talverex.teechart.drawing.IGraphics3D g, boolean is3D, int x, int y, int horizSize, int vertSize, java.awt.Color color, com.talverex.teechart.styles.PointerStyle style) {
	}
	public void draw(java.awt.Point point, com.talverex.teechart.drawing.Color color) {
	}
	public void drawLegendShape(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.drawing.Color color, com.talverex.teechart.Rectangle rect, boolean drawPen) {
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
	public void prepareCanvas(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.drawing.Color color) {
	}
	/**
	 * Ignored in this stub, so getVisible always returns false; the chart library makes the
	 * pointer visible.
	 */
	public void setDefaultVisible(boolean visible) {
	}
	public void setDraw3D(boolean draw3D) {
		this.draw3D_ = draw3D;
	}
	public void setHorizSize(int horizSize) {
	}
	public void setStyle(com.talverex.teechart.styles.PointerStyle style) {
		this.style_ = style;
	}
	public void setVertSize(int vertSize) {
		this.vertSize_ = vertSize;
	}
}
