/*
 * Checks percentile results on the five samples 1 to 5, added from a HashSet whose iteration order
 * is unspecified, so the calculator has to do its own sorting; also covers the null, empty and
 * boundary cases.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class PercentileCalculatorTest extends TestCase {

	private PercentileCalculator calculator;
	private Set<Long> unOrderedValues;

	@Override
	protected void setUp() throws Exception {
		calculator = new PercentileCalculator();
		
		unOrderedValues = new HashSet<Long>();
		unOrderedValues.add(1L);
		unOrderedValues.add(3L);
		unOrderedValues.add(2L);
		unOrderedValues.add(5L);
		unOrderedValues.add(4L);
		for(Long value : unOrderedValues) {
			calculator.add(value);
		}
	}
	
	public void testZeroPercentile() {
		// A rank of 0 gives position 0, so the smallest value, 1, is returned.
		Double percentileValue = calculator.calculatePercentile(0D);
		assertEquals(1D, percentileValue);
	}
	
	public void test90thPercentile() {
		Double percentileValue = calculator.calculatePercentile(90D);
		// 0.9 × 6 = 5.4, and its whole part equals the count, so the largest value, 5, is returned
		// without interpolation.
		assertEquals(5D, percentileValue);
	}
	
	public void test75thPercentile() {
		Double percentileValue = calculator.calculatePercentile(75D);
		// Position 4.5 gives 4 + 0.5 × (5 − 4) = 4.5.
		assertEquals(4.5, percentileValue);
	}
	
	public void testEmptyList() {
		calculator.setValues(new ArrayList<Long>());
		Double percentileValue = calculator.calculatePercentile(75D);
		assertEquals(null, percentileValue);
	}
	
	public void testNullList() {
		calculator.setValues(null);
		Double percentileValue = calculator.calculatePercentile(75D);
		assertEquals(null, percentileValue);
	}
	
	public void testUpperBoundPercentile() {
		// 99.999 gives position 5.99994 with whole part 5, so the top value is still returned.
		Double percentileValue = calculator.calculatePercentile(99.999D);
		assertEquals(5D, percentileValue);
	}
	
	public void testBadUpperBoundPercentile() {
		// 100 gives exactly 6, which is above the count of 5, so the calculator returns null.
		Double percentileValue = calculator.calculatePercentile(100D);
		assertEquals(null, percentileValue);
	}
}
