/*
 * Stand-in for the chart library (no registry serves it): AxisLabelAlign with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.axis;

public class AxisLabelAlign extends com.talverex.teechart.misc.Enum {
	public static final AxisLabelAlign DEFAULT = new AxisLabelAlign(0);

	private AxisLabelAlign(int value) {
		super(value);
	}
}
