/*
 * Stand-in for the chart library (no registry serves it): ShapeXYStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class ShapeXYStyle extends com.talverex.teechart.misc.Enum {
	public static final ShapeXYStyle PIXELS = new ShapeXYStyle(0);
	public static final ShapeXYStyle AXIS = new ShapeXYStyle(1);
	public static final ShapeXYStyle AXISORIGIN = new ShapeXYStyle(2);

	private ShapeXYStyle(int value) {
		super(value);
	}
}
