/*
 * Stand-in for the chart library (no registry serves it): LineCap with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public class LineCap extends com.talverex.teechart.misc.Enum {
	public static final LineCap ROUND = new LineCap(0);

	private LineCap(int value) {
		super(value);
	}
}
