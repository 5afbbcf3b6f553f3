/*
 * Stand-in for the chart library (no registry serves it): DragPoint with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.tools;

public class DragPoint extends com.talverex.teechart.tools.ToolSeries {
	private int button_;
	private com.talverex.teechart.tools.DragPointStyle style_;
	public DragPoint() {
	}
	public int getButton() {
		return button_;
	}
	public com.talverex.teechart.tools.DragPointStyle getStyle() {
		return style_ == null ? com.talverex.teechart.tools.DragPointStyle.X : style_;
	}
	public void setButton(int value) {
		this.button_ = value;
	}
	public void setCursor(java.awt.Cursor value) {
	}
	public void setStyle(com.talverex.teechart.tools.DragPointStyle value) {
		this.style_ = value;
	}
}
