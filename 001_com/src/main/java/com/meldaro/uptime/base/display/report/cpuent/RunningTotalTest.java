/*
 * JUnit checks of RunningTotal's bounds and averages, each test starting from a fresh instance
 * built in setUp.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import junit.framework.TestCase;

public class RunningTotalTest extends TestCase {

	private RunningTotal total;

	protected void setUp() throws Exception {
		super.setUp();
		
		total = new RunningTotal();
	}
	
	public void testZeroBoundariesOnEmptySample(){
		// No samples were added, so both bounds read 0 from their unset defaults.
		assertEquals(0, total.getMinValue());
		assertEquals(0, total.getMaxValue());
	}
	
	public void testSameBoundaryValueWithOneSample(){
		// The double literal autoboxes to Double, which selects the Double overload of addToTotal.
		total.addToTotal(10.0);
		
		assertEquals(10, total.getMinValue());
		assertEquals(10, total.getMaxValue());
	}
	
	public void testBoundaryValuesWithTwoSamples(){
		total.addToTotal(10.0);
		total.addToTotal(50.0);
		
		assertEquals(10, total.getMinValue());
		assertEquals(50, total.getMaxValue());
	}
	
	/**
	 * A zero count must give null for both averages, never a division by zero.
	 */
	public void testZeroCountGivesNullAverage(){
		assertNull(total.getAverageAsDouble());
		assertNull(total.getAverageAsInteger());
	}
}
