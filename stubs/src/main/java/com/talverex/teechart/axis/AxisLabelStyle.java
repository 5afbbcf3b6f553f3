/*
 * Stand-in for the chart library (no registry serves it): AxisLabelStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.axis;

public class AxisLabelStyle extends com.talverex.teechart.misc.Enum {
	public static final AxisLabelStyle VALUE = new AxisLabelStyle(0);

	private AxisLabelStyle(int value) {
		super(value);
	}
	public static java.lang.Object fromValue(int value) {
		return null;
	}
}
