/*
 * Pins the boundary rules of encloses on a container spanning 100 to 200 milliseconds, rebuilt in
 * setUp before each test. A candidate inside the container, or matching both bounds, is enclosed.
 * One starting 1 ms early or ending 1 ms late is not.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.Date;

import junit.framework.TestCase;

public class BreakdownPeriodTest extends TestCase {
    private BreakdownPeriod containerBreakdown;

    @Override
    protected void setUp() throws Exception {
        containerBreakdown = createBreakdown(100, 200);
    }

    public void testFullyContains() {
        assertDoesEnclose(150, 175);
    }

    public void testIncludedBoundaries() {
        assertDoesEnclose(100, 200);
    }

    public void testLowerOutOfRange() {
        assertDoesNotEnclose(99, 150);
    }

    public void testOuterOutOfRange() {
        assertDoesNotEnclose(150, 201);
    }

    private void assertDoesNotEnclose(int time1, int time2) {
        BreakdownPeriod smaller = createBreakdown(time1, time2);
        assertFalse(containerBreakdown.encloses(smaller));
    }

    private void assertDoesEnclose(int time1, int time2) {
        BreakdownPeriod smaller = createBreakdown(time1, time2);
        assertTrue(containerBreakdown.encloses(smaller));
    }

    /**
     * The ints are millisecond offsets from the epoch, not calendar fields.
     */
    private BreakdownPeriod createBreakdown(int time1, int time2) {
        Date start = new Date(time1);
        Date end = new Date(time2);
        return new BreakdownPeriod(start, end);
    }
}
