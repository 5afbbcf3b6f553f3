/*
 * Checks WmiEventTimeFormatter against a raw time of midnight on April 29 2011, with New York as
 * the destination zone. Each case pairs an event offset with a reference date of September 1
 * (daylight saving, -240 minutes) or February 1 (standard time, -300 minutes), so the reference
 * date alone decides the destination offset. A last case feeds a malformed raw time and expects
 * the stored generated time instead.
 */
package com.meldaro.uptime.erdc.mslog;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import junit.framework.TestCase;

public class WmiEventTimeFormatterTest extends TestCase {

    private final String eventRecordTime = "20110429000000.999999";

    public void testEventAheadCoreTimeZone() {
        String gmtTimeZone = "+000";
        MsLogRecord msLogRecord = createEvent(gmtTimeZone);
        String formatted = getFormattedTimeWithDstSaving(msLogRecord);
        // With +000 in summer the adjustment is -240 - 0 = -240 minutes, so midnight on April 29
        // becomes 8 PM on April 28.
        assertEquals("Thu Apr 28 8:00:00 PM", formatted);
    }

    public void testEventAheadCoreTimeZoneNoDaylightSavings() {
        String gmtTimeZone = "+000";
        MsLogRecord msLogRecord = createEvent(gmtTimeZone);
        String formatted = getFormattedTimeWithoutDstSaving(msLogRecord);
        // Winter gives -300 minutes, one hour more, so the result is 7 PM.
        assertEquals("Thu Apr 28 7:00:00 PM", formatted);
    }

    public void testEventBehindCoreTimeZone() {
        String pacificTimeZone = "-420";
        MsLogRecord msLogRecord = createEvent(pacificTimeZone);
        String formatted = getFormattedTimeWithDstSaving(msLogRecord);
        // With -420 in summer the adjustment is -240 - (-420) = +180 minutes, giving 3 AM.
        assertEquals("Fri Apr 29 3:00:00 AM", formatted);
    }

    public void testEventBehindCoreTimeZoneNoDaylightSavings() {
        String pacificTimeZone = "-420";
        MsLogRecord msLogRecord = createEvent(pacificTimeZone);
        String formatted = getFormattedTimeWithoutDstSaving(msLogRecord);
        // In winter it is -300 - (-420) = +120 minutes, giving 2 AM.
        assertEquals("Fri Apr 29 2:00:00 AM", formatted);
    }

    public void testUseGenereatedDateIfFormatIsMalFormed() throws ParseException {
        MsLogRecord msLogRecord = new MsLogRecord();
        SimpleDateFormat formatter = DateFormatFactory.createStandardFormatter();
        String generatedTime = "2011-04-29 02:00:00";
        msLogRecord.setGeneratedTime(formatter.parse(generatedTime));
        // The last four characters "tted" fail Integer.parseInt, so the formatter falls back to
        // the 2 AM generated time.
        msLogRecord.setRawGeneratedTime("bad formatted");
        String formatted = getFormattedTimeWithoutDstSaving(msLogRecord);
        assertEquals("Fri Apr 29 2:00:00 AM", formatted);
    }

    private MsLogRecord createEvent(String timeZone) {
        MsLogRecord event = new MsLogRecord();
        // The offset is appended straight after the fraction, for example
        // "20110429000000.999999-420".
        event.setRawGeneratedTime(eventRecordTime + timeZone);
        return event;
    }

    private String getFormattedTimeWithDstSaving(MsLogRecord msLogRecord) {
        WmiEventTimeFormatter eventTimeZone = new WmiEventTimeFormatter(getEasterTimeZone(), dateInSummer());
        return eventTimeZone.format(msLogRecord);
    }

    private String getFormattedTimeWithoutDstSaving(MsLogRecord msLogRecord) {
        WmiEventTimeFormatter eventTimeZone = new WmiEventTimeFormatter(getEasterTimeZone(), dateInWinter());
        return eventTimeZone.format(msLogRecord);
    }

    private TimeZone getEasterTimeZone() {
        return TimeZone.getTimeZone("America/New_York");
    }

    private Date dateInSummer() {
        return getDate(2011, Calendar.SEPTEMBER, 1);
    }

    private Date dateInWinter() {
        return getDate(2011, Calendar.FEBRUARY, 1);
    }

    private Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so the built date is midnight in the default zone.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }
}
