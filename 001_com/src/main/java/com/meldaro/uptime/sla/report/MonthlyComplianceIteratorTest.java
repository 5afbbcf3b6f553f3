/*
 * Checks the month count for identical, same-month and multi-year ranges.
 */
package com.meldaro.uptime.sla.report;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.TestCase;

public class MonthlyComplianceIteratorTest extends TestCase {
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd");
    private MonthlyComplianceIterator iterator;

    @Override
    protected void setUp() throws Exception {
        iterator = new MonthlyComplianceIterator();
    }

    public void testSameMonth() {
        // Identical dates skip the counting loop, which leaves the starting value of 1.
        Date now = new Date();
        assertEquals(1, iterator.getNumberOfIterations(now, now));
    }

    public void testSameMonthStartAndEnd() throws ParseException {
        // The first and last days of January share one start of month, so the count is 1.
        Date start = fullFormat.parse("2000-01-01 0:00:00");
        Date end = fullFormat.parse("2000-01-31 23:59:59");
        assertEquals(1, iterator.getNumberOfIterations(start, end));
    }

    public void testThirteenMonthsApart() throws ParseException {
        Date start = format.parse("2000-01-01");
        // Thirteen monthly steps take January 2000 to February 2001; counting the start month as
        // well gives 14.
        Date end = format.parse("2001-02-01");
        assertEquals(14, iterator.getNumberOfIterations(start, end));
    }
}
