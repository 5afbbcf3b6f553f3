/*
 * Stand-in for the chart library (no registry serves it): DrawLine with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.tools;

public class DrawLine extends com.talverex.teechart.tools.Tool {
	private int button_;
	private boolean enableDraw_;
	private boolean enableSelect_;
	private java.util.ArrayList lines_;
	private com.talverex.teechart.drawing.ChartPen pen_;
	public DrawLine() {
	}
	public int getButton() {
		return button_;
	}
	public boolean getEnableDraw() {
		return enableDraw_;
	}
	public boolean getEnableSelect() {
		return enableSelect_;
	}
	public java.util.ArrayList getLines() {
		return lines_;
	}
	public com.talverex.teechart.drawing.ChartPen getPen() {
		if (pen_ == null) {
			pen_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return pen_;
	}
	public void setButton(int value) {
		this.button_ = value;
	}
	public void setEnableDraw(boolean value) {
		this.enableDraw_ = value;
	}
	public void setEnableSelect(boolean value) {
		this.enableSelect_ = value;
	}
}
