package com.talverex.teechart.tools;

/*
 * Stand-in for the chart library (no registry serves it): GetFirstLast with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class GetFirstLast {
	public int max;
	public int min;
	public boolean result;
	public GetFirstLast() {
	}
}
