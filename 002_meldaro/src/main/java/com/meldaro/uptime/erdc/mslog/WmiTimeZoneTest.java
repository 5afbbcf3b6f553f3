/*
 * Checks WmiTimeZone.getMinutesOffset for a zone with daylight saving, New York, on a September
 * and a February date, and for one without it, Hong Kong, whose offset must stay 480 on both
 * dates.
 */
package com.meldaro.uptime.erdc.mslog;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import junit.framework.TestCase;

public class WmiTimeZoneTest extends TestCase {

    public void testInDST() {
        TimeZone easternTimeZone = timeZoneWhichObservesDST();
        // September 1 lies in daylight time, so -300 plus 60 gives -240.
        assertOffset(-240, easternTimeZone, dateInSummer());
    }

    public void testNotInDST() {
        TimeZone easternTimeZone = timeZoneWhichObservesDST();
        // February 1 is standard time, so only the raw -300 applies.
        assertOffset(-300, easternTimeZone, dateInWinter());
    }
    
    public void testTimeZoneDoesNotHaveDST() {
        TimeZone hongKongTimeZone = timeZoneWhichDoesNotObserveDST();
        assertOffset(480, hongKongTimeZone, dateInSummer());
        assertOffset(480, hongKongTimeZone, dateInWinter());
    }

    private void assertOffset(int expected, TimeZone timeZone, Date date) {
        Integer minutesOffset = WmiTimeZone.getMinutesOffset(timeZone, date);
        assertEquals(expected, minutesOffset.intValue());
    }

    private Date dateInSummer() {
        return getDate(2011, Calendar.SEPTEMBER, 1);
    }

    private Date dateInWinter() {
        return getDate(2011, Calendar.FEBRUARY, 1);
    }

    private Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the hour and smaller fields, so each date is midnight in the default zone,
        // well inside or outside the New York daylight period.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    private TimeZone timeZoneWhichObservesDST() {
        return TimeZone.getTimeZone("America/New_York");
    }
    
    private TimeZone timeZoneWhichDoesNotObserveDST() {
        return TimeZone.getTimeZone("Asia/Hong_Kong");
    }
}
