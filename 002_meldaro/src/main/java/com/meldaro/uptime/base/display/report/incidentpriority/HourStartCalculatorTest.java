/*
 * Checks that HourStartCalculator truncates 16:07:23 on Jan 15 2008 to 16:00:00 of the same hour.
 * The expected text comes from Date.toString, so it matches only when the default time zone prints
 * as EST.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class HourStartCalculatorTest extends TestCase {

    private HourStartCalculator calculator;

    @Override
    protected void setUp() throws Exception {
        calculator = new HourStartCalculator();
    }
    
    public void testCalculate() {
        Calendar c = Calendar.getInstance();
        c.set(2008, Calendar.JANUARY, 15, 16, 7, 23);
        Date someDay = c.getTime();
        
        calculator.calculate(someDay);
        
        Date startOfWeek = calculator.getStartDate();
        assertEquals("Tue Jan 15 16:00:00 EST 2008", startOfWeek.toString());
    }
}
