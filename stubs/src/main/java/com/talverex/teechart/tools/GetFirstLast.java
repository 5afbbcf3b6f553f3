/*
 * Stand-in for the chart library (no registry serves it): GetFirstLast with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.tools;

public class GetFirstLast {
	public int max;
	public int min;
	public boolean result;
	public GetFirstLast() {
	}
}
