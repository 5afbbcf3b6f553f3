/*
 * Stand-in for the chart library (no registry serves it): ClockStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class ClockStyle extends com.talverex.teechart.misc.Enum {
	public static final ClockStyle ROMAN = new ClockStyle(0);
	public static final ClockStyle DECIMAL = new ClockStyle(1);

	private ClockStyle(int value) {
		super(value);
	}
}
