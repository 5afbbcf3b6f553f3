/*
 * Stand-in for the chart library (no registry serves it): BarStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class BarStyle extends com.talverex.teechart.misc.Enum {
	private BarStyle(int value) {
		super(value);
	}
	public static java.lang.Object fromValue(int value) {
		return null;
	}
}
