/*
 * Stand-in for the chart library (no registry serves it): AllAxisSavedScales with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.axis;

public class AllAxisSavedScales {
	public com.talverex.teechart.axis.AxisSavedScales bottom;
	public com.talverex.teechart.axis.AxisSavedScales left;
	public com.talverex.teechart.axis.AxisSavedScales right;
	public com.talverex.teechart.axis.AxisSavedScales top;
	public AllAxisSavedScales() {
	}
}
