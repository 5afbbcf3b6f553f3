/*
 * Stand-in for the chart library (no registry serves it): LegendItemCoordinates with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.legend;

public class LegendItemCoordinates {
	private int x_;
	private int xColor_;
	private int y_;
	public LegendItemCoordinates() {
	}
	/**
	 * This stub ignores its arguments, so getX, getY and getXColor stay 0, unlike the library,
	 * which keeps the given values.
	 */
	public LegendItemCoordinates(int index, int x, int y, int xColor) {
	}
	public int getX() {
		return x_;
	}
	public int getXColor() {
		return xColor_;
	}
	public int getY() {
		return y_;
	}
}
