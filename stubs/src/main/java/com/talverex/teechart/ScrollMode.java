/*
 * Stand-in for the chart library (no registry serves it): ScrollMode with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class ScrollMode extends com.talverex.teechart.misc.Enum {
	public static final ScrollMode NONE = new ScrollMode(0);
	public static final ScrollMode HORIZONTAL = new ScrollMode(1);
	public static final ScrollMode VERTICAL = new ScrollMode(2);
	public static final ScrollMode BOTH = new ScrollMode(3);

	private ScrollMode(int value) {
		super(value);
	}
}
