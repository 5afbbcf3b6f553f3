/*
 * Checks ValueCounter.calculateRate for a counter with stored values and for one with nothing
 * stored.
 */
package com.meldaro.uptime.base.util.counter;

import junit.framework.TestCase;

public class ValueCounterTest extends TestCase {

    private ValueCounter valueCounter;
    private Long counterValue = 1L;
    private Long timeValue = 10L;
    private Long newValue = 11L;
    private Long newTime = 20L;

    protected void setUp() throws Exception {
        valueCounter = new ValueCounter();
        valueCounter.setCounter(counterValue);
        valueCounter.setTimeInSeconds(timeValue);
    }

    /**
     * The rate is (11 - 1) / (20 - 10) = 10 / 10 = 1.
     */
    public void testCalculateRate() {
        Long rate = valueCounter.calculateRate(newValue, newTime);
        assertEquals(new Long(1), rate);
    }

    /**
     * A fresh counter has null fields, so each delta is null and so is the rate.
     */
    public void testCalculateRateWithNulls() {
        valueCounter = new ValueCounter();
        Long rate = valueCounter.calculateRate(null, null);
        assertNull(rate);
    }
}
