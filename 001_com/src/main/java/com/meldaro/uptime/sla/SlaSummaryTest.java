/*
 * Checks how SlaSummary picks a status from allowed and actual downtime minutes, weighed against
 * the elapsed share of the period, and how it words the analysis for each status. setUp zeroes
 * both period sizes.
 */
package com.meldaro.uptime.sla;

import junit.framework.TestCase;

public class SlaSummaryTest extends TestCase {

    private SlaSummary summary;

    @Override
    protected void setUp() throws Exception {
        summary = new SlaSummary();
        summary.setFullPeriodSize(0);
        summary.setElapsedPeriodSize(0);
    }

    /**
     * With no downtime and zero-sized periods, the status stays undetermined.
     */
    public void testDefaultCalculateStatus() {
        summary.setAllowedMinutesDown(0);
        summary.setMinutesDown(0);
        assertEquals("TBD", summary.calculateStatus());
    }

    /**
     * One minute down against zero allowed gives CRIT, even with no elapsed period.
     */
    public void testCritCalculateStatus() {
        summary.setAllowedMinutesDown(0);
        summary.setMinutesDown(1);
        assertEquals("CRIT", summary.calculateStatus());
    }

    /**
     * 6 of the 10 allowed minutes are used while only 50 of 100 units of the period have passed,
     * so downtime is running ahead of its allowance.
     */
    public void testWarnCalculateStatus() {
        int allowedDowntime = 10;
        int minutesDown = 6;

        summary.setAllowedMinutesDown(allowedDowntime);
        summary.setMinutesDown(minutesDown);
        summary.setFullPeriodSize(100);
        summary.setElapsedPeriodSize(50);

        assertEquals("WARN", summary.calculateStatus());
    }

    /**
     * A remainder below 2 switches the WARN wording to "less than 2", and a negative remainder
     * makes the CRIT wording state the overrun.
     */
    public void testAnalysisString() {
        assertEquals("At the current rate, this SLA will breach after 3 more minutes of downtime.", summary.getAnalysisString("WARN", 3));
        assertEquals("At the current rate, this SLA will breach after less than 2 more minutes of downtime.", summary.getAnalysisString("WARN", 1));
        assertEquals("At the current rate, this SLA will breach after less than 2 more minutes of downtime.", summary.getAnalysisString("WARN", 0));

        assertEquals("The allowable downtime has been exceeded.", summary.getAnalysisString("CRIT", 0));
        assertEquals("The allowable downtime has been exceeded.", summary.getAnalysisString("CRIT", 1));
        assertEquals("The allowable downtime has been exceeded by 10 minutes.", summary.getAnalysisString("CRIT", -10));

        assertEquals("The SLA is performing within its target.", summary.getAnalysisString("OK", 100));
    }
}
