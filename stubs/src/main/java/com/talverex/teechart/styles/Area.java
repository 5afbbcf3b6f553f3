/*
 * Stand-in for the chart library (no registry serves it): Area with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class Area extends com.talverex.teechart.styles.Custom {
	private com.talverex.teechart.drawing.ChartPen areaLines_;
	public Area() {
	}
	public com.talverex.teechart.drawing.ChartPen getAreaLines() {
		if (areaLines_ == null) {
			areaLines_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return areaLines_;
	}
	public void setMultiArea(com.talverex.teechart.styles.MultiAreas multiArea) {
	}
}
