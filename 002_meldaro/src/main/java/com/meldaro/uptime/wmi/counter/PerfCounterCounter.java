/*
 * Computes counter values from a current and a previous sample by forwarding every lookup to a
 * PerfCounterBulkCount built from both.
 */
package com.meldaro.uptime.wmi.counter;

import com.meldaro.uptime.wmi.CounterAccessor;

public class PerfCounterCounter implements WmiPerformanceCounter {

	private final PerfCounterBulkCount counter;
	
	public PerfCounterCounter(CounterAccessor raw, CounterAccessor old) {
		counter = new PerfCounterBulkCount(raw, old);
	}
	
	@Override
	public long getValue(String counterName) {
		return counter.getValue(counterName);
	}
}
