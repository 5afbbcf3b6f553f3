/*
 * Stand-in for the chart library (no registry serves it): LegendAlignment with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.legend;

public class LegendAlignment extends com.talverex.teechart.misc.Enum {
	public static final LegendAlignment RIGHT = new LegendAlignment(0);
	public static final LegendAlignment LEFT = new LegendAlignment(1);
	public static final LegendAlignment BOTTOM = new LegendAlignment(2);
	public static final LegendAlignment TOP = new LegendAlignment(3);

	private LegendAlignment(int value) {
		super(value);
	}
	public static com.talverex.teechart.legend.LegendAlignment getLegendById() {
		return null;
	}
	/**
	 * This gives null for every id, where the library returns the matching alignment.
	 */
	public static com.talverex.teechart.legend.LegendAlignment getLegendById(int id) {
		return null;
	}
}
