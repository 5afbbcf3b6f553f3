/*
 * Stand-in for the chart library (no registry serves it): DataSeriesSource with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.data;

public class DataSeriesSource {
	public DataSeriesSource() {
	}
	public static boolean isValidSource(java.lang.Object source) {
		return false;
	}
}
