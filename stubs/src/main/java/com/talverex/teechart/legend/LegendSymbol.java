/*
 * Stand-in for the chart library (no registry serves it): LegendSymbol with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.legend;

public class LegendSymbol extends com.talverex.teechart.TeeBase {
	public boolean continuous;
	public com.talverex.teechart.legend.Legend legend;
	public com.talverex.teechart.legend.LegendSymbolPosition position;
	private boolean defaultPen_;
	private com.talverex.teechart.drawing.ChartPen pen_;
	private int width_;
	public LegendSymbol() {
	}
	public LegendSymbol(com.talverex.teechart.legend.Legend legend) {
	}
	public int calcWidth(int textWidth) {
		return 0;
	}
	public boolean getContinuous() {
		return continuous;
	}
	public boolean getDefaultPen() {
		return defaultPen_;
	}
	public com.talverex.teechart.drawing.ChartPen getPen() {
		if (pen_ == null) {
			pen_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return pen_;
	}
	public int getWidth() {
		return width_;
	}
	public void setWidth(int value) {
		this.width_ = value;
	}
}
