/*
 * Stand-in for the chart library (no registry serves it): VerticalAxis with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class VerticalAxis {
	public static final com.talverex.teechart.styles.VerticalAxis BOTH = new com.talverex.teechart.styles.VerticalAxis();

	private int value_;
	public VerticalAxis() {
	}
	public static java.lang.Object fromInt(int value) {
		return null;
	}
	public int getValue() {
		return value_;
	}
}
