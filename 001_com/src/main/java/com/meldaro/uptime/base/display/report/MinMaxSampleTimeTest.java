/*
 * Checks the min/max collector with dates built from raw millisecond offsets, covering unordered
 * input, a single date and no input, and compares the returned epoch milliseconds directly.
 */
package com.meldaro.uptime.base.display.report;

import java.util.Date;

import junit.framework.TestCase;

public class MinMaxSampleTimeTest extends TestCase {
    private MinMaxSampleTime collector;

    protected void setUp() throws Exception {
        collector = new MinMaxSampleTime();
    }

    public void testCollectAFewUnorderedDates() {
        add(date(50));
        add(date(100));
        // Added last and smallest, so the minimum must be replaced after two larger dates were
        // seen.
        add(date(0));
        assertMinMax(0, 100);
    }

    public void testCollectOneDate() {
        add(date(50));
        assertMinMax(50, 50);
    }

    public void testMinMaxAreZeroWithNoDates() {
        assertMinMax(0,0); // default returned when no dates are collected
    }

    private void assertMinMax(int expectedMinMs, int expectedMaxMs) {
        long minDate = collector.getMinSampleTime();
        long maxDate = collector.getMaxSampleTime();
        assertEquals(expectedMinMs, minDate);
        assertEquals(expectedMaxMs, maxDate);
    }

    private Date date(int milliseconds) {
        return new Date(milliseconds);
    }

    private void add(Date date) {
        collector.collect(date);
    }
}
