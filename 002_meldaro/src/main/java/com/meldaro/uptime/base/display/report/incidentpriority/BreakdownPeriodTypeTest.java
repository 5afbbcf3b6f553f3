/*
 * Checks how createFrom maps text to a BreakdownPeriodType. The cases are exact lowercase names,
 * padded names, mixed case, and the WEEKLY fallback for unknown or null input.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import static com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType.DAILY;
import static com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType.HOURLY;
import static com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType.MONTHLY;
import static com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType.WEEKLY;
import static com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType.createFrom;

import junit.framework.TestCase;

public class BreakdownPeriodTypeTest extends TestCase {
    public void testCreateFrom() {
        assertTypeFrom(HOURLY, "hourly");
        assertTypeFrom(DAILY, "daily");
        // createFrom has no "weekly" branch, so this assertion passes through the fallback and
        // would hold for any unrecognised text.
        assertTypeFrom(WEEKLY, "weekly");
        assertTypeFrom(MONTHLY, "monthly");
    }

    public void testCreateWithSpaces() {
        assertTypeFrom(HOURLY, " hourly ");
        assertTypeFrom(DAILY, " daily ");
        assertTypeFrom(WEEKLY, " weekly ");
        assertTypeFrom(MONTHLY, " monthly ");
    }

    public void testCreateCaseInsentive() {
        // Only the hourly case combines padding with mixed case.
        assertTypeFrom(HOURLY, " hoUrLy ");
        assertTypeFrom(DAILY, "dAiLy");
        assertTypeFrom(WEEKLY, "WeEKly");
        assertTypeFrom(MONTHLY, "MoNThly");
    }

    public void testCreateDefaultsToWeekly() {
        assertTypeFrom(WEEKLY, "bogus");        
        // Null returns WEEKLY before trim is reached.
        assertTypeFrom(WEEKLY, null);        
    }

    private void assertTypeFrom(final BreakdownPeriodType expected, final String input) {
        assertEquals(expected, createFrom(input));
    }
}
