package com.talverex.teechart.events;

/*
 * Stand-in for the chart library (no registry serves it): DefaultResolvers with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class DefaultResolvers extends com.talverex.teechart.misc.Enum {
	public static final DefaultResolvers NUMBER_RESOLVER = new DefaultResolvers(0);

	private DefaultResolvers(int value) {
		super(value);
	}
}
