/*
 * Stand-in for the chart library (no registry serves it): ColorLine with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.tools;

public class ColorLine extends com.talverex.teechart.tools.ToolAxis {
	public ColorLine() {
	}
	public void setDragRepaint(boolean value) {
	}
	public void setDraw3D(boolean value) {
	}
	public void setDrawBehind(boolean value) {
	}
	public void setValue(double value) {
	}
}
