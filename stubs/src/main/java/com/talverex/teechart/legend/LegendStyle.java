/*
 * Stand-in for the chart library (no registry serves it): LegendStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.legend;

public class LegendStyle extends com.talverex.teechart.misc.Enum {
	public static final LegendStyle AUTO = new LegendStyle(0);
	public static final LegendStyle SERIES = new LegendStyle(1);
	public static final LegendStyle PALETTE = new LegendStyle(2);
	public static final LegendStyle VALUES = new LegendStyle(3);
	public static final LegendStyle LASTVALUES = new LegendStyle(4);

	private LegendStyle(int value) {
		super(value);
	}
}
