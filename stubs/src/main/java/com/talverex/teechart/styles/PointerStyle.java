/*
 * Stand-in for the chart library (no registry serves it): PointerStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class PointerStyle extends com.talverex.teechart.misc.Enum {
	public static final PointerStyle RECTANGLE = new PointerStyle(0);

	private PointerStyle(int value) {
		super(value);
	}
}
