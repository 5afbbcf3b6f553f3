/*
 * Stand-in for the chart library (no registry serves it): StringAlignment with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public class StringAlignment extends com.talverex.teechart.misc.Enum {
	public static final StringAlignment CENTER = new StringAlignment(0);
	public static final StringAlignment FAR = new StringAlignment(1);
	public static final StringAlignment NEAR = new StringAlignment(2);

	private StringAlignment(int value) {
		super(value);
	}
	public static com.talverex.teechart.drawing.StringAlignment fromValue() {
		return null;
	}
	public static com.talverex.teechart.drawing.StringAlignment fromValue(int value) {
		return null;
	}
}
