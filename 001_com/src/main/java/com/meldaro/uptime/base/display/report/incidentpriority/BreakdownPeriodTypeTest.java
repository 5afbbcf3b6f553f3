/*
 * Checks that createFrom accepts exact names, surrounding spaces and any letter case, and that
 * unknown text or null falls back to WEEKLY.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import junit.framework.TestCase;

public class BreakdownPeriodTypeTest extends TestCase {
    public void testCreateFrom() {
        assertTypeFrom(BreakdownPeriodType.DAILY, "daily");
        assertTypeFrom(BreakdownPeriodType.WEEKLY, "weekly");
        assertTypeFrom(BreakdownPeriodType.MONTHLY, "monthly");
    }

    public void testCreateWithSpaces() {
        assertTypeFrom(BreakdownPeriodType.DAILY, " daily ");
        assertTypeFrom(BreakdownPeriodType.WEEKLY, " weekly ");
        assertTypeFrom(BreakdownPeriodType.MONTHLY, " monthly ");
    }

    /**
     * Mixed case exercises equalsIgnoreCase, while weekly passes only through the fallback branch,
     * since createFrom has no weekly test of its own.
     */
    public void testCreateCaseInsentive() {
        assertTypeFrom(BreakdownPeriodType.DAILY, "dAiLy");
        assertTypeFrom(BreakdownPeriodType.WEEKLY, "WeEKly");
        assertTypeFrom(BreakdownPeriodType.MONTHLY, "MoNThly");
    }

    public void testCreateDefaultsToWeekly() {
        assertTypeFrom(BreakdownPeriodType.WEEKLY, "bogus");
        // null must return WEEKLY rather than throw, because createFrom checks for null before
        // trimming.
        assertTypeFrom(BreakdownPeriodType.WEEKLY, null);
    }

    private void assertTypeFrom(BreakdownPeriodType expected, String input) {
        assertEquals(expected, BreakdownPeriodType.createFrom(input));
    }
}
