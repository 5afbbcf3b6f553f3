/*
 * Stand-in for the chart library (no registry serves it): HorizontalAxis with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class HorizontalAxis {
	public static final com.talverex.teechart.styles.HorizontalAxis BOTH = new com.talverex.teechart.styles.HorizontalAxis();

	private boolean inverted_;
	private int value_;
	public HorizontalAxis() {
	}
	public int calcPosValue(double value) {
		return 0;
	}
	public int calcXPosValue(double value) {
		return 0;
	}
	public static java.lang.Object fromInt(int value) {
		return null;
	}
	public boolean getInverted() {
		return inverted_;
	}
	public int getValue() {
		return value_;
	}
}
