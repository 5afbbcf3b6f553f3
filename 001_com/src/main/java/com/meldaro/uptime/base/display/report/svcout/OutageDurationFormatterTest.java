/*
 * Checks OutageDurationFormatter on null and zero input, which print --, and on one value that
 * first reaches each unit from seconds up to days.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.util.Seconds;

import junit.framework.TestCase;

public class OutageDurationFormatterTest extends TestCase {
    private OutageDurationFormatter formatter;

    public OutageDurationFormatterTest() {
    }

    protected void setUp() throws Exception {
        formatter = new OutageDurationFormatter();
    }

    public void testNullInterval()  {
        assertEquals("--", formatter.format(null));
    }

    public void testEmptyInterval() {
        Seconds interval = new Seconds(0);
        assertEquals("--", formatter.format(interval));
    }

    public void testSecondsFormatting()  {
        Seconds interval = new Seconds(59);
        assertEquals("00:00:59", formatter.format(interval));
    }

    public void testMinutesFormatting()  {
        // 61 s is one minute and one second.
        Seconds interval = new Seconds(61);
        assertEquals("00:01:01", formatter.format(interval));        
    }

    public void testHoursFormatting()  {
        // 3661 s is 3600 + 60 + 1, one of each unit.
        Seconds interval = new Seconds(3661);
        assertEquals("01:01:01", formatter.format(interval));        
    }

    public void testDayFormatting()  {
        int oneDay = 24*60*60;
        Seconds interval = new Seconds(oneDay);
        // A whole day gets the prefix while the clock part stays zero-padded.
        assertEquals("1d 00:00:00", formatter.format(interval));        
    }
}
