/*
 * Stand-in for the chart library (no registry serves it): MiddleGradientPaintContext with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.drawing;

public class MiddleGradientPaintContext implements java.awt.PaintContext {
	private final java.awt.PaintContext context;

	public MiddleGradientPaintContext(java.awt.image.ColorModel cm, java.awt.geom.Point2D startPoint, java.awt.geom.Point2D endPoint,
			java.awt.geom.AffineTransform xform, java.awt.Color startColor, java.awt.Color endColor, java.awt.Color middleColor) {
		context = new java.awt.GradientPaint(startPoint, startColor, endPoint, endColor).createContext(cm, new java.awt.Rectangle(),
				new java.awt.geom.Rectangle2D.Float(), xform, null);
	}

	public void dispose() {
		context.dispose();
	}

	public java.awt.image.ColorModel getColorModel() {
		return context.getColorModel();
	}

	public java.awt.image.Raster getRaster(int x, int y, int w, int h) {
		return context.getRaster(x, y, w, h);
	}
}
