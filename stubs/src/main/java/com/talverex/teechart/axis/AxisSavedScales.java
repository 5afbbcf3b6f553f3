/*
 * Stand-in for the chart library (no registry serves it): AxisSavedScales with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.axis;

public class AxisSavedScales {
	public boolean auto;
	public boolean autoMax;
	public boolean autoMin;
	public double max;
	public double min;
	public AxisSavedScales() {
	}
}
