/*
 * Averages a counter per operation between two samples. It divides the counter's delta by the
 * delta of its companion property, named key plus "_Base".
 */
package com.meldaro.uptime.wmi.counter;

import com.meldaro.uptime.wmi.CounterAccessor;

public class PerfAverageBulk implements WmiPerformanceCounter {
    private final CounterAccessor previous;
    private final CounterAccessor current;

    public PerfAverageBulk(final CounterAccessor current, final CounterAccessor previous) {
        this.current = current;
        this.previous = previous;
    }

    @Override
    public long getValue(final String key) {

        final double counterDelta = getCounterDelta(key);
        final double baseDelta = getBaseDelta(key);

        // A base delta of zero or less returns 0 without dividing. Otherwise a counter delta of
        // 40960 over a base delta of 10 gives 4096, with fractions truncated.
        if (baseDelta > 0) {
            return (long) (counterDelta / baseDelta);
        }
        return 0;
    }

    private double getBaseDelta(final String key) {
        final String base = key + "_Base";
        return current.getDouble(base) - previous.getDouble(base);
    }

    private double getCounterDelta(final String key) {
        return current.getDouble(key) - previous.getDouble(key);
    }

}
