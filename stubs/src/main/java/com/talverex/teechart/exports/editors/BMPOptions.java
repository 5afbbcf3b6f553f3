/*
 * Stand-in for the chart library (no registry serves it): BMPOptions with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.exports.editors;

public class BMPOptions {
	private int colorReduction_;
	public BMPOptions() {
	}
	public int getColorReduction() {
		return colorReduction_;
	}
}
