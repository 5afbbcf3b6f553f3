/*
 * Stand-in for the chart library (no registry serves it): MultiAreas with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class MultiAreas extends com.talverex.teechart.misc.Enum {
	public static final MultiAreas STACKED = new MultiAreas(0);

	private MultiAreas(int value) {
		super(value);
	}
}
