/*
 * Stand-in for the chart library (no registry serves it): TextFormat with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class TextFormat extends com.talverex.teechart.misc.Enum {
	public static final TextFormat NORMAL = new TextFormat(0);

	private TextFormat(int value) {
		super(value);
	}
}
