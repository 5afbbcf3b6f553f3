/*
 * Shared fixture: each test gets a fresh NextRunCalculator whose last run is the `today` Calendar,
 * set to noon on 1 Jan 2005; subclasses move `today` after setUp through that same object.
 */
package com.meldaro.uptime.base.display.report.stored.test;

import com.meldaro.uptime.base.display.report.stored.NextRunCalculator;

import java.util.Calendar;

import junit.framework.TestCase;

public class NextRunCalculatorTestBase extends TestCase {
    protected Calendar today = null;
    protected NextRunCalculator nextRunCalc = null;

    public NextRunCalculatorTestBase() {
    }

    protected void setUp() throws Exception {
        super.setUp();
        today = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; milliseconds keep whatever getInstance
        // read.
        today.set(2005, 0, 1, 12, 0, 0); // Sat Jan 1 12:00 noon
        nextRunCalc = new NextRunCalculator();
        nextRunCalc.setLastRun(today);
    }

    protected void tearDown() throws Exception {
        nextRunCalc = null;
        super.tearDown();
    }

}
