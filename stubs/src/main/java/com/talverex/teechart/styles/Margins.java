/*
 * Stand-in for the chart library (no registry serves it): Margins with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class Margins {
	public int max;
	public int min;
	public Margins() {
	}
}
