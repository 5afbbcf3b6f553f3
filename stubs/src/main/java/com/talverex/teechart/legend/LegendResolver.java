/*
 * Stand-in for the chart library (no registry serves it): LegendResolver with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.legend;

public interface LegendResolver {
	public default com.talverex.teechart.Rectangle getBounds(com.talverex.teechart.legend.Legend p0, com.talverex.teechart.Rectangle p1) {
		return null;
	}
	public default com.talverex.teechart.legend.LegendItemCoordinates getItemCoordinates(com.talverex.teechart.legend.Legend p0, com.talverex.teechart.legend.LegendItemCoordinates p1) {
		return null;
	}
	public default java.lang.String getItemText(com.talverex.teechart.legend.Legend p0, com.talverex.teechart.legend.LegendStyle p1, int p2, java.lang.String p3) {
		return null;
	}
}
