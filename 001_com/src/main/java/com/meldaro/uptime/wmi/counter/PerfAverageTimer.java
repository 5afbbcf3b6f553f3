/*
 * Computes the average time per operation between two samples. The tick delta is turned into
 * seconds by dividing by Frequency_PerfTime, then divided by the delta of the key plus "_Base"
 * property. A base delta of zero or less gives 0.
 */
package com.meldaro.uptime.wmi.counter;

import com.meldaro.uptime.wmi.CounterAccessor;

/**
 * Measures the average time it takes to process/execute a single item or operation for counters under the "PerfAverageTimer" counter type.
 */
public class PerfAverageTimer implements WmiPerformanceCounter {
    private final CounterAccessor previous;
    private final CounterAccessor current;

    public PerfAverageTimer(final CounterAccessor current, final CounterAccessor previous) {
        this.current = current;
        this.previous = previous;
    }

    @Override
    public long getValue(final String key) {
        final double counterDelta = getCounterDelta(key);
        final double baseDelta = getBaseDelta(key);
        // The frequency is read from the current sample only.
        final double frequency = getFrequency();
        if(baseDelta > 0) {
            // A counter delta of 80,000,000 ticks at a frequency of 10,000,000 is 8 seconds, and
            // over a base delta of 4 that gives 2.0, returned as 2. The cast truncates, so an
            // average of 0.5 reads 0.
            final Double cooked = (counterDelta/frequency) /baseDelta;
            return cooked.longValue();
        }
        return 0;
    }

    private double getFrequency() {
        return current.getDouble("Frequency_PerfTime");
    }

    private double getCounterDelta(final String key) {
        return current.getDouble(key) - previous.getDouble(key);
    }

    private double getBaseDelta(final String key) {
        final String base = key + "_Base";
        return current.getDouble(base) - previous.getDouble(base);
    }
}
