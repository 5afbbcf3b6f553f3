/*
 * Checks ServiceAvailabilityRatio with 100 ms available out of 150 ms considered; setUp builds a
 * new ratio before each test.
 */
package com.meldaro.uptime.sla.ratio;

import com.meldaro.uptime.sla.time.Duration;

import junit.framework.TestCase;

public class ServiceAvailabilityRatioTest extends TestCase {
    private ServiceAvailabilityRatio ratio;
    private Duration available;
    private Duration considered;

    protected void setUp() throws Exception {
        ratio = new ServiceAvailabilityRatio();
        available = new Duration(100);
        considered = new Duration(150);
        ratio.setAvailable(available);
        ratio.setConsidered(considered);
    }

    /**
     * Available time plus downtime must add back up to the considered 150 ms.
     */
    public void testDowntime() {
        Duration sum = available.add(ratio.getDowntime());
        assertEquals(considered.asMilliseconds(), sum.asMilliseconds());
    }

    /**
     * The expected value is 66.66 and not 66.67 because percentAvailable truncates in long
     * arithmetic before it divides by 100.
     */
    public void testPercentAvailable() {
        assertEquals(new Double(66.66), ratio.percentAvailable());
    }

    public void testPercentAvailableWithZeroConsidered() {
        ratio.setConsidered(new Duration(0));
        assertEquals(new Double(100.0), ratio.percentAvailable());
    }

}
