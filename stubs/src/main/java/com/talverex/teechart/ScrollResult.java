/*
 * Stand-in for the chart library (no registry serves it): ScrollResult with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class ScrollResult {
	public boolean allow;
	public double max;
	public double min;
	public ScrollResult() {
	}
}
