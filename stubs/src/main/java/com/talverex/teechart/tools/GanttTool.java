/*
 * Stand-in for the chart library (no registry serves it): GanttTool with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.tools;

public class GanttTool extends com.talverex.teechart.tools.ToolSeries {
	private boolean allowDrag_;
	private boolean allowResize_;
	private int minPixels_;
	public GanttTool() {
	}
	public boolean getAllowDrag() {
		return allowDrag_;
	}
	public boolean getAllowResize() {
		return allowResize_;
	}
	public int getMinPixels() {
		return minPixels_;
	}
	public void setAllowDrag(boolean value) {
		this.allowDrag_ = value;
	}
	public void setAllowResize(boolean value) {
		this.allowResize_ = value;
	}
	public void setCursorDrag(java.awt.Cursor value) {
	}
	public void setCursorResize(java.awt.Cursor value) {
	}
	public void setMinPixels(int value) {
		this.minPixels_ = value;
	}
}
