/*
 * Stand-in for the chart library (no registry serves it): CandleStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class CandleStyle extends com.talverex.teechart.misc.Enum {
	public static final CandleStyle CANDLESTICK = new CandleStyle(0);
	public static final CandleStyle CANDLEBAR = new CandleStyle(1);
	public static final CandleStyle OPENCLOSE = new CandleStyle(2);
	public static final CandleStyle LINE = new CandleStyle(3);

	private CandleStyle(int value) {
		super(value);
	}
}
