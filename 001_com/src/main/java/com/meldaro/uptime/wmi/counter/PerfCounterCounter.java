/*
 * Yields the same per-second rate as PerfCounterBulkCount by passing every getValue call to one
 * instance built from the same two samples.
 */
package com.meldaro.uptime.wmi.counter;

import com.meldaro.uptime.wmi.CounterAccessor;

public class PerfCounterCounter implements WmiPerformanceCounter {

	private PerfCounterBulkCount counter;

	public PerfCounterCounter(final CounterAccessor current, final CounterAccessor previous) {
		counter = new PerfCounterBulkCount(current, previous);
	}

	@Override
	public long getValue(final String key) {
		return counter.getValue(key);
	}
}
