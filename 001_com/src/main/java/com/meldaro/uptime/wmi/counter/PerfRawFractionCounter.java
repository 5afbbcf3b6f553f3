/*
 * Expresses a counter as a percentage of its key plus "_Base" property within one sample: a value
 * of 30 over a base of 120 gives 25.0.
 */
package com.meldaro.uptime.wmi.counter;

import com.meldaro.uptime.wmi.CounterAccessor;

public class PerfRawFractionCounter implements WmiPerformanceCounter {

    private final CounterAccessor current;

    public PerfRawFractionCounter(final CounterAccessor current) {
        this.current = current;
    }

    @Override
    public long getValue(final String counter) {
        final double result = getDoubleValue(counter);
        // The cast truncates the percentage, so 25.9 gives 25.
        return (long)result;
    }

    public double getDoubleValue(final String counter) {
        final double base = current.getDouble(counter + "_Base");
        double result = 0;
        // With a base of zero or less the counter itself is never read and 0 is returned.
        if (base > 0) {
            final double counterValue = current.getDouble(counter);
            result = 100 * counterValue / base;
        }
        return result;
    }

}
