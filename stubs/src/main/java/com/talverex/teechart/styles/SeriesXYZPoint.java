/*
 * Stand-in for the chart library (no registry serves it): SeriesXYZPoint with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class SeriesXYZPoint extends com.talverex.teechart.styles.SeriesXYPoint {
	public SeriesXYZPoint(com.talverex.teechart.styles.Series series, int index) {
		super(series, index);
	}
}
