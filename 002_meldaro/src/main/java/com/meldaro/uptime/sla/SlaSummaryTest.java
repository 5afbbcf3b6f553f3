/*
 * Unit tests for how SlaSummary picks a status and words its message. setUp sets both period sizes
 * to 0, so the projection check compares 0 with 0 and stays false unless a test sets the sizes
 * itself; this lets the OK and CRIT tests depend only on minutes down versus minutes allowed.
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

    public void testDefaultCalculateStatus() {
        summary.setAllowedMinutesDown(0);
        summary.setMinutesDown(0);
        assertEquals("OK", summary.calculateStatus());
    }

    /**
     * One minute down against an allowance of 0 exceeds it, which gives CRIT.
     */
    public void testCritCalculateStatus() {
        summary.setAllowedMinutesDown(0);
        summary.setMinutesDown(1);
        assertEquals("CRIT", summary.calculateStatus());
    }

    /**
     * 6 of 10 minutes used at 50 of 100 elapsed gives 6×100 = 600, which is more than 10×50 = 500,
     * so the rate projects a breach and the status is WARN; since 6 ≤ 10, it is not CRIT.
     */
    public void testWarnCalculateStatus() {
        int allowedDowntime=10;
        int minutesDown=6;
        summary.setAllowedMinutesDown(allowedDowntime);
        summary.setMinutesDown(minutesDown);
        summary.setFullPeriodSize(100);
        summary.setElapsedPeriodSize(50);
        assertEquals("WARN", summary.calculateStatus());
    }
    
    /**
     * Checks the wording at its limits: WARN with fewer than 2 minutes left reads "less than 2",
     * and CRIT states the overrun only once it reaches 2 minutes, so -10 left reads as 10 minutes
     * over.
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
