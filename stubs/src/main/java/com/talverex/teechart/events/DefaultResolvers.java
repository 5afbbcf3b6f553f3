/*
 * Stand-in for the chart library (no registry serves it): DefaultResolvers with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public class DefaultResolvers {
	public static com.talverex.teechart.events.NumberResolver NUMBER_RESOLVER;
	public DefaultResolvers() {
	}
}
