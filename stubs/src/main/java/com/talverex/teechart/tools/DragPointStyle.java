/*
 * Stand-in for the chart library (no registry serves it): DragPointStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.tools;

public class DragPointStyle extends com.talverex.teechart.misc.Enum {
	public static final DragPointStyle X = new DragPointStyle(0);
	public static final DragPointStyle Y = new DragPointStyle(1);
	public static final DragPointStyle BOTH = new DragPointStyle(2);

	private DragPointStyle(int value) {
		super(value);
	}
}
