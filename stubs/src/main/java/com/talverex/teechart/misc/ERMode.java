/*
 * Stand-in for the chart library (no registry serves it): ERMode with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.misc;

public class ERMode {
	public ERMode() {
	}
	public static void ERPublish(com.talverex.teechart.drawing.IGraphics3D g, com.talverex.teechart.Rectangle rect) {
	}
}
