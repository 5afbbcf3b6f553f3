/*
 * Stand-in for the chart library (no registry serves it): PaletteStyle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class PaletteStyle extends com.talverex.teechart.misc.Enum {
	public static final PaletteStyle PALE = new PaletteStyle(0);
	public static final PaletteStyle STRONG = new PaletteStyle(1);
	public static final PaletteStyle GRAYSCALE = new PaletteStyle(2);

	private PaletteStyle(int value) {
		super(value);
	}
}
