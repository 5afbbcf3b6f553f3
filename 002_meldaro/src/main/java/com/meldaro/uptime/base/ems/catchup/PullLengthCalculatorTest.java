/*
 * Checks the end times PullLengthCalculator computes from a start at epoch zero.
 */
package com.meldaro.uptime.base.ems.catchup;

import java.util.Date;

import junit.framework.TestCase;

public class PullLengthCalculatorTest extends TestCase {

    private PullLengthCalculator chunker;
    final static long oneHourInMillis = 1000 * 60 * 60;
    final static long oneMinInMillis = 1000 * 60;

    @Override
    protected void setUp() throws Exception {
        chunker = new PullLengthCalculator();
        chunker.setStartTime(new Date(0));
    }

    /**
     * 1 hour is 60 minutes, so the end is 3,600,000 ms.
     */
    public void testChunkSimple() {
        chunker.setHoursPerPull(1);
        Date x = chunker.calculate();
        assertEquals(3600_000, x.getTime());
    }

    /**
     * 0 hours gives 0 minutes, which is at most 1, so the 1000-hour fallback applies.
     */
    public void testChunkDefaultsToThousandHours() {
        chunker.setHoursPerPull(0);
        Date x = chunker.calculate();
        assertEquals(1000L * oneHourInMillis, x.getTime());
    }

    public void testChunkNormal() {
        chunker.setHoursPerPull(1000);
        Date x = chunker.calculate();
        assertEquals(1000L * oneHourInMillis, x.getTime());
    }

    /**
     * 100 hours is 6000 minutes, well above the one-minute cutoff, so it is added as is.
     */
    public void testChunkJustLargerThanOneMinute() {
        chunker.setHoursPerPull(100);
        Date x = chunker.calculate();
        assertEquals(100L * oneHourInMillis, x.getTime());
    }
}
