/*
 * Checks the numeric helpers and colour formats of Series on a fixture of six points whose y
 * values are 10, 20, 50, 1000, 1 and 2.
 */
package com.meldaro.uptime.base.display;

import java.awt.Color;

import junit.framework.TestCase;

public class SeriesTest extends TestCase {
	private Series s;
	
	@Override
	protected void setUp() throws Exception {
		s = new Series();
		s.addDataPoint("", "10");
		s.addDataPoint("", "20");
		s.addDataPoint("", "50");
		s.addDataPoint("", "1000");
		s.addDataPoint("", "1");
		s.addDataPoint("", "2");
	}

	public void testSeriesMax() {
		assertEquals(Double.valueOf(1000), Double.valueOf(s.getMaximumPositiveYValue().doubleValue()));
	}

	public void testSeriesMaxWithNullDataPoint() {
		String possibleNullValueFromCpuOrLparWorkload = null;
		// The null y is stored as a point and read as 0.0, so the maximum stays 1000.
		s.addDataPoint("", possibleNullValueFromCpuOrLparWorkload);
		assertEquals(Double.valueOf(1000), Double.valueOf(s.getMaximumPositiveYValue().doubleValue()));
	}

	public void testSeriesAverage() {
		// (10+20+50+1000+1+2)/6 = 1083/6 = 180.5.
		assertEquals(Double.valueOf(180.5), Double.valueOf(s.getAverageOfYAxis().doubleValue()));
	}

	public void testColourNotSet() {
		assertNull(s.getActiveXColour());
		assertNull(s.getJClassColour());
	}
	
	public void testColourSet() {
		s.setColour(Color.red);
		
		assertEquals("255-0-0", s.getJClassColour());
		assertEquals("RGB(255,0,0)", s.getActiveXColour());
	}
}
