package com.talverex.teechart;

import com.talverex.teechart.drawing.Graphics3DAWT;

import java.awt.image.BufferedImage;

import junit.framework.TestCase;

public class ChartTest extends TestCase {

	/**
	 * Undoing a zoom on a new chart, before anything has created its zoom, does nothing instead of
	 * throwing.
	 */
	public void testUndoZoomOnNewChart() {
		Chart chart = new Chart();

		chart.undoZoom();
	}

	/**
	 * A chart built without a parent paints onto an image without needing one. It is printed
	 * without the panel background, as the panel stand-in draws no rectangle.
	 */
	public void testPaintWithoutParent() {
		Chart chart = new Chart();
		chart.getPrinter().isPrinting = true;
		Graphics3DAWT g = new Graphics3DAWT(chart);
		g.setGraphics(new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB).createGraphics());

		chart.paint(g, 100, 80);
	}
}
