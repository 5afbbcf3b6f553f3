/*
 * Checks that AdvancedMemoryCheckType reports its naming strings and derives each stat from a
 * hand-filled sample. The null cases are included. Each test builds its own sample and sets only
 * the fields the check under test reads.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advancedmemory;

import com.meldaro.uptime.vmware.performance.VmwarePerformanceAdvancedMemory;

import junit.framework.TestCase;

public class AdvancedMemoryCheckTypeTest extends TestCase {
	
	public void testNaming() {
		assertEquals("Swap Usage", AdvancedMemoryCheckType.SwapUsage.getDisplayName());
		assertEquals("Usage", AdvancedMemoryCheckType.SwapUsage.getMetricName());
		assertEquals("MB", AdvancedMemoryCheckType.SwapUsage.getUnits());
		// The constant is declared with "swap", yet the helper is expected to report "swapMetric".
		// The full name is expected as the metric name followed by the units in parentheses.
		assertEquals("swapMetric", AdvancedMemoryCheckType.SwapUsage.getMetricTypeName());		
		assertEquals("Usage (MB)", AdvancedMemoryCheckType.SwapUsage.getFullMetricName());
	}
	
	public void testStats() {
		VmwarePerformanceAdvancedMemory sample = new VmwarePerformanceAdvancedMemory();
		sample.setSwapRateIn(50L);
		sample.setSwapRateOut(40L);
		sample.setZero(60L);
		// Swap rate is in plus out, 50 + 40 = 90, while zero memory comes back as the 60 that was
		// set.
		assertEquals(new Long(90L), AdvancedMemoryCheckType.SwapRate.getStat(sample));
		assertEquals(new Long(60L), AdvancedMemoryCheckType.Zero.getStat(sample));
	}

	public void testMegabytesMetric() {
		VmwarePerformanceAdvancedMemory sample = new VmwarePerformanceAdvancedMemory();
		sample.setSwapUsed(1024L);
		// A swap-used value of 1024 is expected to convert to 1 megabyte.
		assertEquals(new Long(1L), AdvancedMemoryCheckType.SwapUsage.getStat(sample));
	}
	
	/**
	 * Covers each way the sum can lack an operand: the in rate null, the out rate null, then both
	 * null.
	 */
	public void testNullValuesReturnNull() {
		VmwarePerformanceAdvancedMemory sample = getSwapSample(null, 10L);
		assertEquals(null, AdvancedMemoryCheckType.SwapRate.getStat(sample));

		sample = getSwapSample(10L, null);
		assertEquals(null, AdvancedMemoryCheckType.SwapRate.getStat(sample));

		sample = getSwapSample(null, null);
		assertEquals(null, AdvancedMemoryCheckType.SwapRate.getStat(sample));
	}
	
	public void testNullZero() {
		VmwarePerformanceAdvancedMemory sample = new VmwarePerformanceAdvancedMemory();
		sample.setZero(null);
		assertEquals(null, AdvancedMemoryCheckType.Zero.getStat(sample));
	}
	
	/**
	 * Sets only the two swap rates so that callers can pass null for either one.
	 */
	private VmwarePerformanceAdvancedMemory getSwapSample(Long swapInRate, Long swapOutRate) {
		VmwarePerformanceAdvancedMemory sample = new VmwarePerformanceAdvancedMemory();
		sample.setSwapRateIn(swapInRate);
		sample.setSwapRateOut(swapOutRate);
		return sample;
	}
}
