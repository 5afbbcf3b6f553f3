/*
 * Stand-in for the chart library (no registry serves it): ImageMode with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class ImageMode extends com.talverex.teechart.misc.Enum {
	public static final ImageMode NORMAL = new ImageMode(0);
	public static final ImageMode STRETCH = new ImageMode(1);
	public static final ImageMode CENTER = new ImageMode(2);
	public static final ImageMode TILE = new ImageMode(3);

	private ImageMode(int value) {
		super(value);
	}
}
