/*
 * Stand-in for the chart library (no registry serves it): ClickedParts with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class ClickedParts extends com.talverex.teechart.misc.Enum {
	public static final ClickedParts NONE = new ClickedParts(0);
	public static final ClickedParts AXIS = new ClickedParts(1);
	public static final ClickedParts LEGEND = new ClickedParts(2);
	public static final ClickedParts SERIES = new ClickedParts(3);
	public static final ClickedParts SERIESMARKS = new ClickedParts(4);
	public static final ClickedParts HEADER = new ClickedParts(5);
	public static final ClickedParts SUBHEADER = new ClickedParts(6);
	public static final ClickedParts FOOT = new ClickedParts(7);
	public static final ClickedParts SUBFOOT = new ClickedParts(8);
	public static final ClickedParts CHARTRECT = new ClickedParts(9);

	private ClickedParts(int value) {
		super(value);
	}
}
