package com.talverex.teechart.styles.styles;

/*
 * Stand-in for the chart library (no registry serves it): SeriesPointer with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class SeriesPointer {
	public SeriesPointer() {
	}
}
