/*
 * Stand-in for the chart library (no registry serves it): LegendTitle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.legend;

public class LegendTitle extends com.talverex.teechart.TextShape {
	private int totalWidth_;
	public LegendTitle(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public LegendTitle() {
	}
	public void calcHeight() {
	}
	public int getTotalWidth() {
		return totalWidth_;
	}
	public void internalDraw(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.Rectangle rect) {
	}
}
