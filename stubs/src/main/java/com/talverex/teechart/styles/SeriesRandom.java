package com.talverex.teechart.styles;

/*
 * Stand-in for the chart library (no registry serves it): SeriesRandom with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class SeriesRandom {
	public SeriesRandom() {
	}
	public int Random() {
		return 0;
	}
}
