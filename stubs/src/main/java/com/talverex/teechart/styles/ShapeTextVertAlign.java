/*
 * Stand-in for the chart library (no registry serves it): ShapeTextVertAlign with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class ShapeTextVertAlign extends com.talverex.teechart.misc.Enum {
	public static final ShapeTextVertAlign TOP = new ShapeTextVertAlign(0);
	public static final ShapeTextVertAlign CENTER = new ShapeTextVertAlign(1);
	public static final ShapeTextVertAlign BOTTOM = new ShapeTextVertAlign(2);

	private ShapeTextVertAlign(int value) {
		super(value);
	}
}
