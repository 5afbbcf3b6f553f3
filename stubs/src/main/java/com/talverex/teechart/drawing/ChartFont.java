/*
 * Stand-in for the chart library (no registry serves it): ChartFont with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public class ChartFont extends com.talverex.teechart.TeeBase {
	private boolean bold_;
	private com.talverex.teechart.drawing.ChartBrush brush_;
	private com.talverex.teechart.drawing.Color color_;
	private java.awt.Font drawingFont_;
	private com.talverex.teechart.drawing.Gradient gradient_;
	private boolean italic_;
	private java.lang.String name_;
	private com.talverex.teechart.drawing.ChartPen outline_;
	private com.talverex.teechart.Shadow shadow_;
	private int size_;
	public ChartFont() {
	}
	public ChartFont(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public void assign(com.talverex.teechart.drawing.ChartFont source) {
	}
	public boolean getBold() {
		return bold_;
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
	public java.awt.Font getDrawingFont() {
		return drawingFont_;
	}
	public com.talverex.teechart.drawing.Gradient getGradient() {
		if (gradient_ == null) {
			gradient_ = new com.talverex.teechart.drawing.Gradient((com.talverex.teechart.IBaseChart) chart);
		}
		return gradient_;
	}
	public boolean getItalic() {
		return italic_;
	}
	public java.lang.String getName() {
		return name_;
	}
	public com.talverex.teechart.drawing.ChartPen getOutline() {
		if (outline_ == null) {
			outline_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return outline_;
	}
	public com.talverex.teechart.Shadow getShadow() {
		if (shadow_ == null) {
			shadow_ = new com.talverex.teechart.Shadow();
		}
		return shadow_;
	}
	public int getSize() {
		return size_;
	}
	public boolean hasOutline() {
		return false;
	}
	public void setBold(boolean bold) {
		this.bold_ = bold;
	}
	/**
	 * This drops its argument in this stub, so getColor always gives Color.EMPTY, whereas the
	 * library's font takes the colour it is given.
	 */
	public void setColor(java.awt.Color color) {
	}
	public void setItalic(boolean italic) {
		this.italic_ = italic;
	}
	public void setName(java.lang.String name) {
		this.name_ = name;
	}
	public void setSize(int size) {
		this.size_ = size;
	}
}
