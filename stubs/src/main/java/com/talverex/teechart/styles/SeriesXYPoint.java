/*
 * Stand-in for the chart library (no registry serves it): SeriesXYPoint with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class SeriesXYPoint {
	public SeriesXYPoint() {
	}
	public SeriesXYPoint(com.talverex.teechart.styles.Series series, int index) {
	}
}
