/*
 * Stand-in for the chart library (no registry serves it): Footer with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Footer extends com.talverex.teechart.Title {
	public Footer(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
}
