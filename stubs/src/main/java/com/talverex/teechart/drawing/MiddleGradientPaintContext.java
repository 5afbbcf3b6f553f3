package com.talverex.teechart.drawing;

/*
 * Stand-in for the chart library (no registry serves it): MiddleGradientPaintContext with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class MiddleGradientPaintContext {
	public MiddleGradientPaintContext() {
	}
	public MiddleGradientPaintContext(java.awt.image.ColorModel p0, java.lang.Float p1, java.lang.Float p2, java.awt.geom.AffineTransform p3, com.talverex.teechart.drawing.Color p4, com.talverex.teechart.drawing.Color p5, com.talverex.teechart.drawing.Color p6) {
	}
}
