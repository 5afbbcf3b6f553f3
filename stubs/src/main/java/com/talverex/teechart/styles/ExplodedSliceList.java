/*
 * Stand-in for the chart library (no registry serves it): ExplodedSliceList with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class ExplodedSliceList {
	public ExplodedSliceList() {
	}
	public void setSlice(int valueIndex, int distance) {
	}
}
