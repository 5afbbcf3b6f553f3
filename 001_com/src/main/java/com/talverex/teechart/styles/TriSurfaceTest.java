package com.talverex.teechart.styles;

import junit.framework.TestCase;

public class TriSurfaceTest extends TestCase {

	/**
	 * An empty series has nothing to triangulate; preparing it for drawing builds no triangles
	 * instead of throwing.
	 */
	public void testEmptySeriesBuildsNoTriangles() {
		TriSurface series = new TriSurface();

		// Called directly, without a chart or drawing, on a series with no points.
		series.doBeforeDrawValues();

		assertEquals(0, series.numTriangles);
	}
}
