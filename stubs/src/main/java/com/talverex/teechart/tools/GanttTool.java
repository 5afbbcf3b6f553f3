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
	public void setAllowDrag(boolean p0) {
		this.allowDrag_ = p0;
	}
	public void setAllowResize(boolean p0) {
		this.allowResize_ = p0;
	}
	public void setCursorDrag(java.awt.Cursor p0) {
	}
	public void setCursorResize(java.awt.Cursor p0) {
	}
	public void setMinPixels(int p0) {
		this.minPixels_ = p0;
	}
}
