package com.talverex.teechart;

import junit.framework.TestCase;

public class ChartTest extends TestCase {

	/**
	 * Undoing a zoom on a new chart, before anything has created its zoom, does nothing instead of
	 * throwing.
	 */
	public void testUndoZoomOnNewChart() {
		Chart chart = new Chart();

		// Passes as long as no exception is thrown; there is nothing to assert.
		chart.undoZoom();
	}
}
