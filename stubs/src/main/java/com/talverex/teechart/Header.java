/*
 * Stand-in for the chart library (no registry serves it): Header with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Header extends com.talverex.teechart.Title {
	public Header(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
}
