/*
 * Stand-in for the chart library (no registry serves it): LegendResolver with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.legend;

public interface LegendResolver {
	public default com.talverex.teechart.Rectangle getBounds(com.talverex.teechart.legend.Legend legend, com.talverex.teechart.Rectangle rect) {
		return null;
	}
	public default com.talverex.teechart.legend.LegendItemCoordinates getItemCoordinates(com.talverex.teechart.legend.Legend legend, com.talverex.teechart.legend.LegendItemCoordinates coordinates) {
		return null;
	}
	public default java.lang.String getItemText(com.talverex.teechart.legend.Legend legend, com.talverex.teechart.legend.LegendStyle legendStyle, int index, java.lang.String text) {
		return null;
	}
}
