/*
 * Tests the public calculateCpuUsage overload directly with hand-set counters, so no stored
 * counter state is involved.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.counter.ValueCounter;

import junit.framework.TestCase;

public class LparCounterApplierTest extends TestCase {
	private LparCounterApplier applier;

	@Override
	protected void setUp() throws Exception {
		applier = new LparCounterApplier();
	}

	public void testCalculateCpuUsageWithNullValues() {
		RawLparWorkload workload = new RawLparWorkload();
		ValueCounter purrCounter = new ValueCounter();
		ValueCounter timebaseCounter = new ValueCounter();
		// A fresh workload and fresh counters carry no values, so the null guard returns null.
		assertNull(applier.calculateCpuUsage(workload, purrCounter, timebaseCounter));
	}

	public void testCalculateCpuUsage() {
		RawLparWorkload workload = new RawLparWorkload();
		workload.setPurr(1000L);
		workload.setLastTimebase(300L);

		ValueCounter purrCounter = new ValueCounter();
		purrCounter.setCounter(900L);
		ValueCounter timebaseCounter = new ValueCounter();
		timebaseCounter.setCounter(100L);

		// (1000 - 900) / (300 - 100) = 0.5.
		assertEquals(Double.valueOf(0.5), applier.calculateCpuUsage(workload, purrCounter, timebaseCounter));
	}

	public void testCalculateCpuUsageRoundsToTwoPlaces() {
		RawLparWorkload workload = new RawLparWorkload();
		workload.setPurr(1000L);
		workload.setLastTimebase(500L);

		ValueCounter purrCounter = new ValueCounter();
		purrCounter.setCounter(999L);
		ValueCounter timebaseCounter = new ValueCounter();
		timebaseCounter.setCounter(100L);

		// A purr delta of 1 over a timebase delta of 400 is 0.0025, which the two-decimal rounding
		// turns into 0.0.
		assertEquals(Double.valueOf(0.0), applier.calculateCpuUsage(workload, purrCounter, timebaseCounter));
	}
}
