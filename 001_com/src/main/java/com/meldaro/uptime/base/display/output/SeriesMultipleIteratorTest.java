/*
 * Tests SeriesMultipleIterator on one four-point series built by SeriesFixtureHelper, checking the
 * five-minute closeness rule and how maxValueInNearFuture consumes points after each next().
 */
package com.meldaro.uptime.base.display.output;

import junit.framework.TestCase;

public class SeriesMultipleIteratorTest extends TestCase {

	private SeriesMultipleIterator iter;

	@Override
	public void setUp() {
		SeriesFixtureHelper builder = new SeriesFixtureHelper();
		builder.startNewSeries();
		builder.addPoint("12:00", 1D);
		builder.addPoint("12:10", 2D);
		builder.addPoint("12:11", 3D);
		builder.addPoint("12:15", 5D);
		iter = new SeriesMultipleIterator();
		iter.setSeriesList(builder.getSeriesList());
	}
	
	public void testIsClose() {
		assertTrue("Identical dates are close", isClose("2008-01-15 12:00:00", "2008-01-15 12:00:00"));
		assertTrue("3 minutes apart is close", isClose("2008-01-15 12:00:00", "2008-01-15 12:03:00"));
		// Exactly five minutes fails because isClose uses a strict less-than.
		assertFalse("5 minutes apart is not close", isClose("2008-01-15 12:00:00", "2008-01-15 12:05:00"));
		assertFalse("null is not close", isClose("2008-01-15 12:00:00", null));		
	}
	
	public void testNextValue() {
		iter.next();
		assertEquals(Double.valueOf(1D), Double.valueOf(iter.maxValueInNearFuture(0)));

		iter.next();
		// The 12:10 and 12:11 points are consumed and their maximum, 3, is returned; 12:15 is
		// exactly five minutes away and stays for the next call.
		assertEquals(Double.valueOf(3D), Double.valueOf(iter.maxValueInNearFuture(0)));
		
		iter.next();
		assertEquals(Double.valueOf(5D), Double.valueOf(iter.maxValueInNearFuture(0)));
		
		// All four points were consumed by the value calls, not by next().
		assertFalse(iter.hasNext());
	}
	
	private boolean isClose(String date1, String date2) {
		return iter.isClose(date1, date2);
	}
}
