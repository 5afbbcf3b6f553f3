/*
 * Stand-in for the chart library (no registry serves it): BevelStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class BevelStyle extends com.talverex.teechart.misc.Enum {
	public static final BevelStyle NONE = new BevelStyle(0);
	public static final BevelStyle RAISED = new BevelStyle(1);

	private BevelStyle(int value) {
		super(value);
	}
}
