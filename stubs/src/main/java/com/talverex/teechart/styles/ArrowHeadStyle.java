/*
 * Stand-in for the chart library (no registry serves it): ArrowHeadStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class ArrowHeadStyle extends com.talverex.teechart.misc.Enum {
	/* In the order of the editors' arrow head lists: None, Line, Solid. */
	public static final ArrowHeadStyle NONE = new ArrowHeadStyle(0);
	public static final ArrowHeadStyle LINE = new ArrowHeadStyle(1);
	public static final ArrowHeadStyle SOLID = new ArrowHeadStyle(2);

	private ArrowHeadStyle(int value) {
		super(value);
	}
	public static java.lang.Object fromValue(int value) {
		switch (value) {
		case 1:
			return LINE;
		case 2:
			return SOLID;
		default:
			return NONE;
		}
	}
}
