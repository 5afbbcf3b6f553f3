/*
 * Stand-in for the chart library (no registry serves it): LegendTextStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.legend;

public class LegendTextStyle extends com.talverex.teechart.misc.Enum {
	public static final LegendTextStyle LEFTVALUE = new LegendTextStyle(0);
	public static final LegendTextStyle XVALUE = new LegendTextStyle(1);
	public static final LegendTextStyle VALUE = new LegendTextStyle(2);
	public static final LegendTextStyle PERCENT = new LegendTextStyle(3);
	public static final LegendTextStyle XANDVALUE = new LegendTextStyle(4);
	public static final LegendTextStyle XANDPERCENT = new LegendTextStyle(5);
	public static final LegendTextStyle LEFTPERCENT = new LegendTextStyle(6);
	public static final LegendTextStyle RIGHTVALUE = new LegendTextStyle(7);
	public static final LegendTextStyle RIGHTPERCENT = new LegendTextStyle(8);

	private LegendTextStyle(int value) {
		super(value);
	}
}
