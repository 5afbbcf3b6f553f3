/*
 * Computes a time-use percentage from two samples of the same counters. It takes the counter's
 * growth, divides it by the growth of Timestamp_Sys100NS over the same interval, and multiplies by
 * 100. The constructor takes the newer sample first.
 */
package com.meldaro.uptime.wmi.counter;

import com.meldaro.uptime.wmi.CounterAccessor;

/**
 * Calculates the percentage for performance counters that measure time use
 * measured in 100 nanosecond units.
 */
public class Perf100NanoSecTimerCounter implements WmiPerformanceCounter {
    private final CounterAccessor previous;
    private final CounterAccessor current;

    public Perf100NanoSecTimerCounter(final CounterAccessor current, final CounterAccessor previous) {
        this.current = current;
        this.previous = previous;
    }

    @Override
    public long getValue(final String counter) {
        // longValue truncates toward zero, so 49.9 becomes 49.
        final Double cooked = getDoubleValue(counter);
        return cooked.longValue();
    }

    public Double getDoubleValue(final String counter) {
        final double timeDelta = getSampleTimeDelta();
        final double counterDelta = getCounterDelta(counter);

        // A counter delta of 5,000,000 over a timestamp delta of 10,000,000 gives 50.0. When the
        // timestamps are equal or go backward, the method returns 0 instead of dividing.
        if (timeDelta > 0) {
            return 100.0 * counterDelta / timeDelta;
        }
        return 0d;
    }

    private double getCounterDelta(final String counter) {
        return current.getDouble(counter) - previous.getDouble(counter);
    }

    private double getSampleTimeDelta() {
        return getSampleTime(current) - getSampleTime(previous);
    }

    private double getSampleTime(final CounterAccessor sample) {
        return sample.getDouble("Timestamp_Sys100NS");
    }

}
