/*
 * Stand-in for the chart library (no registry serves it): ValueListOrder with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class ValueListOrder extends com.talverex.teechart.misc.Enum {
	public static final ValueListOrder NONE = new ValueListOrder(0);
	public static final ValueListOrder DESCENDING = new ValueListOrder(1);

	private ValueListOrder(int value) {
		super(value);
	}
}
