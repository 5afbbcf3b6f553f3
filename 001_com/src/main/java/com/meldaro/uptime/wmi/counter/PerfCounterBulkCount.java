/*
 * Turns two samples of a cumulative count into a per-second rate. Elapsed seconds come from the
 * Timestamp_PerfTime tick delta divided by Frequency_PerfTime, which is read from the current
 * sample.
 */
package com.meldaro.uptime.wmi.counter;

import com.meldaro.uptime.wmi.CounterAccessor;

public class PerfCounterBulkCount implements WmiPerformanceCounter {
	private final CounterAccessor previous;
	private final CounterAccessor current;

	public PerfCounterBulkCount(final CounterAccessor current, final CounterAccessor previous) {
		this.previous = previous;
		this.current = current;
	}

	@Override
	public long getValue(final String key) {
		final double counterDelta = getCounterDelta(key);
		final double timeDelta = getSampleTimeDelta();
		final double frequency = getFrequency();
		// Elapsed seconds: 20,000,000 ticks at 10,000,000 per second is 2.0.
		final double denominator = timeDelta / frequency;
		// A zero or negative interval returns 0. Otherwise 500 counts over 2.0 seconds gives 250.
		if (denominator > 0) {
			return (long) (counterDelta / denominator);
		}
		return 0;
	}

	private double getFrequency() {
		return current.getDouble("Frequency_PerfTime");
	}

	private double getCounterDelta(final String key) {
		return current.getDouble(key) - previous.getDouble(key);
	}

	private double getSampleTimeDelta() {
		return getSampleTime(current) - getSampleTime(previous);
	}

	private double getSampleTime(final CounterAccessor sample) {
		return sample.getDouble("Timestamp_PerfTime");
	}

}
