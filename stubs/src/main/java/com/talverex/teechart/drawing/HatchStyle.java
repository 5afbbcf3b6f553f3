/*
 * Stand-in for the chart library (no registry serves it): HatchStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public class HatchStyle extends com.talverex.teechart.misc.Enum {
	public static java.lang.String[] DESCRIPTIONS = { "Solid", "Horizontal", "Vertical", "ForwardDiagonal", "BackwardDiagonal", "Cross", "DiagonalCross" };
	private HatchStyle(int value) {
		super(value);
	}
	public static com.talverex.teechart.drawing.HatchStyle fromInt(int value) {
		return new HatchStyle(value);
	}
}
