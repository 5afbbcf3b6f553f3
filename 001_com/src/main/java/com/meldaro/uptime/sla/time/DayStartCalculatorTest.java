/*
 * Checks that a mid-afternoon time on 15 January 2008 yields the midnights before and after it as
 * start and end.
 */
package com.meldaro.uptime.sla.time;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class DayStartCalculatorTest extends TestCase {
    private DurationCalculator calculator;

    @Override
    protected void setUp() throws Exception {
        calculator = new DayStartCalculator();
    }

    public void testCalculate() {
        Calendar c = Calendar.getInstance();
        // Month 0 is January. set does not touch milliseconds, so they keep the current time's
        // value.
        c.set(2008, 0, 15, 16, 7, 23);
        Date someDay = c.getTime();
        calculator.calculate(someDay);
        Date startOfDay= calculator.getStartDate();
        Date endOfDay = calculator.getEndDate();
        // The expected strings come from Date.toString in the default time zone, so they match
        // only where that zone prints EST.
        assertEquals("Tue Jan 15 00:00:00 EST 2008", startOfDay.toString());
        assertEquals("Wed Jan 16 00:00:00 EST 2008", endOfDay.toString());
    }
}
