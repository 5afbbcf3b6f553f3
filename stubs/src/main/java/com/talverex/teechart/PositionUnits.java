/*
 * Stand-in for the chart library (no registry serves it): PositionUnits with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class PositionUnits extends com.talverex.teechart.misc.Enum {
	public static final PositionUnits PERCENT = new PositionUnits(0);
	public static final PositionUnits PIXELS = new PositionUnits(1);

	private PositionUnits(int value) {
		super(value);
	}
}
