/*
 * Stand-in for the chart library (no registry serves it): MarksStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class MarksStyle extends com.talverex.teechart.misc.Enum {
	public static final MarksStyle VALUE = new MarksStyle(0);
	public static final MarksStyle PERCENT = new MarksStyle(1);
	public static final MarksStyle LABEL = new MarksStyle(2);
	public static final MarksStyle LABELPERCENT = new MarksStyle(3);
	public static final MarksStyle LABELVALUE = new MarksStyle(4);
	public static final MarksStyle LEGEND = new MarksStyle(5);
	public static final MarksStyle PERCENTTOTAL = new MarksStyle(6);
	public static final MarksStyle LABELPERCENTTOTAL = new MarksStyle(7);
	public static final MarksStyle XVALUE = new MarksStyle(8);
	public static final MarksStyle XY = new MarksStyle(9);

	private MarksStyle(int value) {
		super(value);
	}
	public static com.talverex.teechart.styles.MarksStyle fromInt() {
		return null;
	}
	public static com.talverex.teechart.styles.MarksStyle fromInt(int value) {
		return null;
	}
}
