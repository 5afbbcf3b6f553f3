/*
 * Checks MonthUtils against a fixed reference day, July 31 2011. The first test expects twelve
 * month labels, newest first. The second expects month windows that start at midnight on the 1st
 * and end at 23:59:59 on the last day of the month. setUp rebuilds the reference calendar before
 * each test, so neither test sees the other's changes.
 */
package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DECEMBER;
import static java.util.Calendar.FEBRUARY;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.YEAR;

import java.util.Calendar;
import java.util.List;

import junit.framework.TestCase;

public class MonthUtilsTest extends TestCase {

    private Calendar referenceDate;

    @Override
    protected void setUp() throws Exception {
        referenceDate = Calendar.getInstance();
        // Calendar months are zero-based, so 6 is July. Counting twelve months back from July 2011
        // reaches August 2010.
        referenceDate.set(2011, 6, 31, 0, 0, 0);
    }

    public void testGetMonthLabels() {
        List<String> monthLabels = MonthUtils.getMonthLabels(referenceDate, 12);
        assertEquals(12, monthLabels.size());
        // Index 0 is the reference month and each later index is one month earlier, wrapping from
        // Jan 2011 to Dec 2010.
        assertEquals("[Jul, Jun, May, Apr, Mar, Feb, Jan, Dec, Nov, Oct, Sep, Aug]",
                     monthLabels.toString());
    }

    public void testGetMonthInfo() {
        List<MonthUtils.MonthInfo> monthInfo = MonthUtils.getMonthInfo(referenceDate, 12);
        assertEquals(12, monthInfo.size());

        // Index 5 is five months back from July, which is February 2011; 2011 is not a leap year,
        // so its last day is the 28th.
        MonthUtils.MonthInfo feb = monthInfo.get(5);
        assertEquals(2011, feb.getStart().get(YEAR));
        assertEquals(FEBRUARY, feb.getStart().get(MONTH));
        assertEquals(1, feb.getStart().get(DAY_OF_MONTH));
        assertEquals(0, feb.getStart().get(HOUR_OF_DAY));
        assertEquals(0, feb.getStart().get(MINUTE));
        assertEquals(0, feb.getStart().get(SECOND));
        assertEquals(2011, feb.getEnd().get(YEAR));
        assertEquals(FEBRUARY, feb.getEnd().get(MONTH));
        assertEquals(28, feb.getEnd().get(DAY_OF_MONTH));
        assertEquals(23, feb.getEnd().get(HOUR_OF_DAY));
        assertEquals(59, feb.getEnd().get(MINUTE));
        assertEquals(59, feb.getEnd().get(SECOND));

        // Index 7 crosses the year boundary, so its year must drop to 2010 while its end keeps
        // December's 31 days.
        MonthUtils.MonthInfo dec = monthInfo.get(7);
        assertEquals(2010, dec.getStart().get(YEAR));
        assertEquals(DECEMBER, dec.getStart().get(MONTH));
        assertEquals(1, dec.getStart().get(DAY_OF_MONTH));
        assertEquals(0, dec.getStart().get(HOUR_OF_DAY));
        assertEquals(0, dec.getStart().get(MINUTE));
        assertEquals(0, dec.getStart().get(SECOND));
        assertEquals(2010, dec.getEnd().get(YEAR));
        assertEquals(DECEMBER, dec.getEnd().get(MONTH));
        assertEquals(31, dec.getEnd().get(DAY_OF_MONTH));
        assertEquals(23, dec.getEnd().get(HOUR_OF_DAY));
        assertEquals(59, dec.getEnd().get(MINUTE));
        assertEquals(59, dec.getEnd().get(SECOND));
    }

}
