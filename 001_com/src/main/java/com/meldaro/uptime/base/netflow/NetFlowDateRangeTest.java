/*
 * Unit tests for NetFlowDateRange, each computed from a fixed current time of Friday 2010-05-28
 * 18:00:00 unless a test changes it. Ranges that end now are checked against that time as their
 * end, while closed past ranges get an explicit end. Dates are parsed with the standard formatter,
 * so the strings must match its pattern.
 */
package com.meldaro.uptime.base.netflow;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import junit.framework.TestCase;

public class NetFlowDateRangeTest extends TestCase {

    private String now;

    /**
     * Resets now before each test, because testLastStraddlesMidnight replaces it.
     */
    protected void setUp() throws Exception {
        now = "2010-05-28 18:00:00";
    }

    public void testLast5MinsAgo() {
        String expectedStart = "2010-05-28 17:55:00";
        assertStartTimeAfterParsingDate(expectedStart, "LastFiveMinutes");
    }

    public void testLastHourAgo() {
        String expectedStart = "2010-05-28 17:00:00";
        assertStartTimeAfterParsingDate(expectedStart, "LastHour");
    }

    /**
     * At 00:30, going an hour back crosses into the previous day, so the start is 2010-05-27
     * 23:30:00.
     */
    public void testLastStraddlesMidnight() {
        now = "2010-05-28 00:30:00";
        String expectedStart = "2010-05-27 23:30:00";
        assertStartTimeAfterParsingDate(expectedStart, "LastHour");
    }

    public void testLast24HoursAgo() {
        String expectedStart = "2010-05-27 18:00:00";
        assertStartTimeAfterParsingDate(expectedStart, "Last24Hours");
    }

    public void testTodayRange() {
        String expectedStart = "2010-05-28 00:00:00";
        assertStartTimeAfterParsingDate(expectedStart, "Today");
    }

    public void testYesterdayRange() {
        String expectedStart = "2010-05-27 00:00:00";
        String expectedEnd = "2010-05-27 23:59:59";
        assertStartAndEndForRange(expectedStart, expectedEnd, "Yesterday");
    }

    public void testThisWeek() {
        String expectedStart = "2010-05-23 00:00:00";
        assertStartTimeAfterParsingDate(expectedStart, "ThisWeek");
    }

    /**
     * In a locale whose weeks begin on Monday the week still starts on the Sunday before.
     */
    public void testThisWeekWithMondayFirstLocale() {
        // The default locale is swapped because Calendar.getInstance takes its first day of week
        // from it. The finally block restores it so later tests are unaffected.
        Locale defaultLocale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            String expectedStart = "2010-05-23 00:00:00";
            assertStartTimeAfterParsingDate(expectedStart, "ThisWeek");
        } finally {
            Locale.setDefault(defaultLocale);
        }
    }

    /**
     * Last week is the full Sunday-to-Saturday week before the current one, ending 2010-05-22
     * 23:59:59.
     */
    public void testLastWeek() {
        String expectedStart = "2010-05-16 00:00:00";
        String expectedEnd = "2010-05-22 23:59:59";
        assertStartAndEndForRange(expectedStart, expectedEnd, "LastWeek");
    }

    public void testThisMonth() {
        String expectedStart = "2010-05-01 00:00:00";
        assertStartTimeAfterParsingDate(expectedStart, "ThisMonth");
    }

    public void testLastMonth() {
        String expectedStart = "2010-04-01 00:00:00";
        String expectedEnd = "2010-04-30 23:59:59";
        assertStartAndEndForRange(expectedStart, expectedEnd, "LastMonth");
    }

    private void assertStartAndEndForRange(String expectedStart,
            String expectedEnd, String timeRange) {
        NetFlowDateRange parseDateRange = createRangeFor(timeRange);
        assertEquals(createDate(expectedStart), parseDateRange.getStart());
        assertEquals(createDate(expectedEnd), parseDateRange.getEnd());
    }

    /**
     * Used for ranges that end at the current time, so now doubles as the expected end.
     */
    private void assertStartTimeAfterParsingDate(String expectedStart,
            String timeRange) {
        assertStartAndEndForRange(expectedStart, now, timeRange);
    }

    /**
     * Builds the range from the parsed now through a throwaway instance, since createFor is an
     * instance method that returns a new range.
     */
    private NetFlowDateRange createRangeFor(String timeRange) {
        Date currentDate = createDate(now);
        NetFlowDateRange netFlowDateRange = new NetFlowDateRange();
        return netFlowDateRange.createFor(currentDate, timeRange);
    }

    private Date createDate(String dateString) {
        try {
            SimpleDateFormat formatter = DateFormatFactory.createStandardFormatter();
            return formatter.parse(dateString);
        } catch (ParseException e) {
            // fail throws, so the return is never reached; Java still requires a value on this
            // path.
            fail("Can't create date : " + dateString);
            return null;
        }
    }

}
