/*
 * Reports a counter's value from a single sample, with no delta, truncated toward zero to a long,
 * so 12.9 becomes 12.
 */
package com.meldaro.uptime.wmi.counter;

import com.meldaro.uptime.wmi.CounterAccessor;

public class PerfRawCountCounter implements WmiPerformanceCounter {

    private final CounterAccessor current;

    public PerfRawCountCounter(final CounterAccessor current) {
        this.current = current;
    }

    @Override
    public long getValue(final String key)  {
        final Double value = current.getDouble(key);
        return value.longValue();
    }

}
