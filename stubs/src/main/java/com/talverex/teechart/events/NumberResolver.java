/*
 * Stand-in for the chart library (no registry serves it): NumberResolver with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public interface NumberResolver {
	public default int getNumber(com.talverex.teechart.tools.SeriesAnimation animation, int step) {
		return 0;
	}
}
