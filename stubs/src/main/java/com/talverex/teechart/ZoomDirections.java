/*
 * Stand-in for the chart library (no registry serves it): ZoomDirections with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class ZoomDirections extends com.talverex.teechart.misc.Enum {
	public static final ZoomDirections VERTICAL = new ZoomDirections(0);
	public static final ZoomDirections HORIZONTAL = new ZoomDirections(1);

	private ZoomDirections(int value) {
		super(value);
	}
}
