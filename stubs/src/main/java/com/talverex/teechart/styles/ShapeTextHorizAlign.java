/*
 * Stand-in for the chart library (no registry serves it): ShapeTextHorizAlign with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class ShapeTextHorizAlign extends com.talverex.teechart.misc.Enum {
	public static final ShapeTextHorizAlign LEFT = new ShapeTextHorizAlign(0);
	public static final ShapeTextHorizAlign CENTER = new ShapeTextHorizAlign(1);
	public static final ShapeTextHorizAlign RIGHT = new ShapeTextHorizAlign(2);

	private ShapeTextHorizAlign(int value) {
		super(value);
	}
}
