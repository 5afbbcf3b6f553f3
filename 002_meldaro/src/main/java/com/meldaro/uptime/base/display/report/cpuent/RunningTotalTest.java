/*
 * JUnit 3 tests for RunningTotal, each starting from a fresh instance made in setUp. They pin zero
 * bounds before any sample, min and max tracking, and null averages at zero count. They also cover
 * the reset done by setTotalValue and by clear, half-up rounding of the long average, and that
 * null samples change neither sum nor count.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import junit.framework.TestCase;

public class RunningTotalTest extends TestCase {
	private RunningTotal total;

	@Override
	protected void setUp () throws Exception {
		super.setUp();
		total = new RunningTotal();
	}

	public void testZeroBoundariesOnEmptySample() {
		assertEquals(0L, total.getMinValue());
		assertEquals(0L, total.getMaxValue());
	}

	public void testSameBoundaryValueWithOneSample() {
		total.addToTotal(10.0d);
		assertEquals(10L, total.getMinValue());
		assertEquals(10L, total.getMaxValue());
	}

	public void testBoundaryValuesWithTwoSamples() {
		total.addToTotal(10.0d);
		total.addToTotal(50.0d);
		assertEquals(10L, total.getMinValue());
		assertEquals(50L, total.getMaxValue());
	}

	public void testZeroCountGivesNullAverage() {
		assertNull(total.getAverageAsDouble());
		assertNull(total.getAverageAsInteger());
	}

	public void testSettingValueResetsAverage() {
		total.addToTotal(2d);
		total.addToTotal(4d);
		assertEquals(Integer.valueOf(3), total.getAverageAsInteger());
		// setTotalValue(50) discards the earlier sum 6 and count 2, so the average is 50 rather
		// than a blend with the earlier 2 and 4.
		total.setTotalValue(50);
		assertEquals(Integer.valueOf(50), total.getAverageAsInteger());
	}

	public void testClear() {
		total.addToTotal(2d);
		assertEquals(1, total.getCount());
		total.clear();
		assertEquals(0, total.getCount());
	}

	/**
	 * (1+1+2)/3 is 1.33, which rounds to 1.
	 */
	public void testAveragesRoundDown() {
        total.addToTotal(1L);
		total.addToTotal(1L);
		total.addToTotal(2L);

		assertEquals(Long.valueOf(1), total.getAverageAsLong());
	}

	/**
	 * (1+2+2)/3 is 1.67, which rounds to 2.
	 */
	public void testAveragesRoundUp() {
		total.addToTotal(1L);
		total.addToTotal(2L);
		total.addToTotal(2L);

		assertEquals(Long.valueOf(2), total.getAverageAsLong());
	}

	/**
	 * Exact halves, 0.5 and then 1.5, round up to 1 and 2.
	 */
	public void testAveragesOnTheFenceRoundUp() {
		total.addToTotal(0L);
		total.addToTotal(1L);

		assertEquals(Long.valueOf(1), total.getAverageAsLong());

		total.clear();

		total.addToTotal(1L);
		total.addToTotal(2L);

		assertEquals(Long.valueOf(2), total.getAverageAsLong());
	}

	/**
	 * The null is ignored, so the count stays 2 and (1+9)/2 is 5.
	 */
	public void testAveragesIgnoreNull() {
		total.addToTotal(1L);
		total.addToTotal(9L);
		total.addToTotal((Long)null);

		assertEquals(Long.valueOf(5), total.getAverageAsLong());
	}
}
