/*
 * Stand-in for the chart library (no registry serves it): MultiLine with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class MultiLine {
	public int count;
	public int width;
	public MultiLine() {
	}
}
