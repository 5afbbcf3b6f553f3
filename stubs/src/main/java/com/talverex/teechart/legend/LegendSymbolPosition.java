/*
 * Stand-in for the chart library (no registry serves it): LegendSymbolPosition with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.legend;

public class LegendSymbolPosition extends com.talverex.teechart.misc.Enum {
	public static final LegendSymbolPosition LEFT = new LegendSymbolPosition(0);

	private LegendSymbolPosition(int value) {
		super(value);
	}
}
