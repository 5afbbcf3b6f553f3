/*
 * Exercises DateSelector against a fixed fake clock. setUp puts one moment in the selector's clock
 * and in the expected start and end calendars. Each test applies to those expected calendars the
 * change the selector should make, runs process, and compares both results as Date.toString
 * strings, which drop milliseconds. One test swaps the default locale and restores it afterwards.
 * Others check that the end is clamped to now while the requested end keeps what was asked for.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.test.fakes.FakeClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import junit.framework.TestCase;

public class DateSelectorTest extends TestCase {
    private static final int DAYS_IN_MONTH = 30;
    private DateSelector selector;
    private Calendar start;
    private Calendar end;

    @Override
    protected void setUp() throws Exception {
        Calendar now = Calendar.getInstance();
        FakeClock fakeClock = new FakeClock();
        fakeClock.setNow(now);
        selector = new DateSelector(fakeClock);

        start = fakeClock.getNowAsCalendar();
        end = fakeClock.getNowAsCalendar();

        // Makes the expected end equal the expected start to the millisecond, so both begin at the
        // clock's moment.
        end.setTimeInMillis(start.getTimeInMillis());
    }

    public void testExplicitDate() {
        selector.setRangeType("explicit");
        selector.setExplicitStart("2005-09-20 00:00:00");
        selector.setExplicitEnd("2005-09-23 23:59:59");

        // Calendar months are zero-based, so 8 is the ninth month; these values match the strings
        // given to the selector.
        start.set(2005, 8, 20, 0, 0, 0);
        end.set(2005, 8, 23, 23, 59, 59);

        selector.process();
        assertTimeRangeMatches();
    }

    public void testRelativeDateToday() {
        selector.setRangeType("relative");
        selector.setRelativeOption("today");

        // The expected end stays at now: the selector sets end to 23:59:59, but getEnd clamps it
        // back to the clock's time.
        setToStartOfDay(start);

        selector.process();
        assertTimeRangeMatches();
    }

    public void testInvalidExplicitDatesDoesntInterfererWithRelativeRangeType() {
        // These explicit strings, malformed or not, must be ignored because the range type is
        // relative.
        selector.setExplicitStart("Malformed start date");
        selector.setExplicitEnd("2005-09-23 23:59:59");

        selector.setRangeType("relative");
        selector.setRelativeOption("today");

        setToStartOfDay(start);

        selector.process();
        assertTimeRangeMatches();
    }

    private void assertTimeRangeMatches() {
        // Comparing toString output ignores milliseconds, which the selector never zeroes.
        assertEquals(start.getTime().toString(), getCalculatedStart());
        assertEquals(end.getTime().toString(), getCalculatedEnd());
    }

    private String getCalculatedStart() {
        return selector.getStart().getTime().toString();
    }

    private String getCalculatedEnd() {
        return selector.getEnd().getTime().toString();
    }

    private void setToStartOfDay(Calendar start) {
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
    }

    public void testRelativeDateYesterday() {
        selector.setRangeType("relative");
        selector.setRelativeOption("yesterday");

        start.add(Calendar.DAY_OF_YEAR, -1);

        setToStartOfDay(start);

        // End is copied from the already shifted start, so both sit on the previous day before the
        // end-of-day time is applied.
        end.setTime(start.getTime());
        setToEndOfDay(end);

        selector.process();
        assertTimeRangeMatches();
    }

    private void setToEndOfDay(Calendar end) {
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
    }

    public void testRelativeDateThisWeek() {
        selector.setRangeType("relative");
        selector.setRelativeOption("thisweek");

        // No end-of-day time applies for this week, because the selector leaves end at now.
        start.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        setToStartOfDay(start);

        selector.process();
        assertTimeRangeMatches();
    }

    public void testRelativeDateLastWeek() {
        selector.setRangeType("relative");
        selector.setRelativeOption("lastweek");
        
        // Expected start is Sunday of the current week moved back one week, at midnight; expected
        // end is the Saturday of that same week at 23:59:59.
        start.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        start.add(Calendar.WEEK_OF_YEAR, -1);

        setToStartOfDay(start);

        end.setTime(start.getTime());
        end.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        setToEndOfDay(end);

        selector.process();
        assertTimeRangeMatches();
    }

    /**
     * In a locale whose weeks begin on Monday, last week still runs from Sunday to Saturday.
     */
    public void testRelativeDateLastWeekWithMondayFirstLocale() {
        Locale defaultLocale = Locale.getDefault();
        // A Monday-first default locale checks that the selector itself fixes weeks to start on
        // Sunday; the finally block restores the default so the other tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            FakeClock fridayClock = new FakeClock();
            // The clock is a Friday at 18:00, so last week should run from the Sunday twelve days
            // earlier at midnight to the Saturday six days earlier at 23:59:59.
            fridayClock.setNow(new GregorianCalendar(2010, Calendar.MAY, 28, 18, 0, 0));
            selector = new DateSelector(fridayClock);
            selector.setRangeType("relative");
            selector.setRelativeOption("lastweek");
            selector.process();

            assertEquals(new GregorianCalendar(2010, Calendar.MAY, 16, 0, 0, 0).getTime().toString(), getCalculatedStart());
            assertEquals(new GregorianCalendar(2010, Calendar.MAY, 22, 23, 59, 59).getTime().toString(), getCalculatedEnd());
        } finally {
            Locale.setDefault(defaultLocale);
        }
    }

    public void testRelativeDateThisMonth() {
        selector.setRangeType("relative");
        selector.setRelativeOption("thismonth");

        setToStartOfDay(start);
        start.set(Calendar.DATE, 1);

        selector.process();
        assertTimeRangeMatches();
    }

    public void testRelativeDateLastMonth() {
        selector.setRangeType("relative");
        selector.setRelativeOption("lastmonth");

        setToStartOfDay(start);
        // Adding the month before setting day 1 reaches the same day as the selector's opposite
        // order, since day 1 never needs clamping.
        start.add(Calendar.MONTH, -1);
        start.set(Calendar.DATE, 1);

        setToEndOfDay(end);
        // Day 0 resolves leniently to the last day of the previous month, as in the selector.
        end.set(Calendar.DATE, 0);

        selector.process();
        assertTimeRangeMatches();
    }

    public void testQuickDateDay() {
        selector.setRangeType("quick");
        selector.setQuickOption("day");
        selector.setQuickValue(1);

        start.add(Calendar.DATE, -1);

        selector.process();
        assertTimeRangeMatches();
    }

    public void testQuickDateFiveDay() {
        selector.setRangeType("quick");
        selector.setQuickOption("day");
        selector.setQuickValue(5);

        // DAY_OF_YEAR and DATE both move by whole days, so this matches the selector's DATE
        // arithmetic.
        start.add(Calendar.DAY_OF_YEAR, -5);

        selector.process();
        assertTimeRangeMatches();
    }

    public void testInvalidExplicitDatesDoesntInterfererWithQuickRangeType() {
        selector.setExplicitStart("2005-MM-DD 00:00:00");
        selector.setExplicitEnd("Bad End Date");

        selector.setRangeType("quick");
        selector.setQuickOption("day");
        selector.setQuickValue(5);

        start.add(Calendar.DAY_OF_YEAR, -5);

        selector.process();
        assertTimeRangeMatches();
    }

    public void testQuickDateWeek() {
        selector.setRangeType("quick");
        selector.setQuickOption("week");
        selector.setQuickValue(3);

        // WEEK_OF_YEAR here and WEEK_OF_MONTH in the selector both shift by 7 days per unit,
        // giving 21 days back.
        start.add(Calendar.WEEK_OF_YEAR, -3);

        selector.process();
        assertTimeRangeMatches();
    }

    public void testQuickDateMonth() {
        selector.setRangeType("quick");
        selector.setQuickOption("month");
        selector.setQuickValue(2);

        // Two 30-day months move start back exactly 60 days.
        start.add(Calendar.DAY_OF_YEAR, 2 * -DAYS_IN_MONTH);
        
        selector.process();
        assertTimeRangeMatches();
    }

    public void testInvalidRangeType() {
        selector.setRangeType("bogus");

        // Any RuntimeException from process ends the test as a pass; reaching fail means none was
        // thrown.
        try {
            selector.process();
        } catch (RuntimeException e) {
            return;
        }

        fail("Expected RuntimeException");
    }

    public void testRequestedEndSaved() {
        selector.setRangeType("explicit");
        selector.setExplicitStart("2005-01-01 00:00:00");

        Calendar now = Calendar.getInstance();
        Calendar tomorrow = getTomorrowFrom(now);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The end string is tomorrow at second precision, so the parsed requested end matches
        // tomorrow's toString.
        String dateString = dateFormat.format(tomorrow.getTime());
        selector.setExplicitEnd(dateString);

        selector.process();
        //Assert that the calculated end is talking about "now"
        assertEquals(now.getTime().toString(), getCalculatedEnd());

        //Assert that what was requested will be in the requested end time
        assertEquals(tomorrow.getTime().toString(), selector.getRequestedEnd().getTime().toString());
        // The clamped end and the requested end must differ, since tomorrow lies after now.
        assertFalse(getCalculatedEnd().equals(selector.getRequestedEnd().getTime().toString()));
    }

    private Calendar getTomorrowFrom(Calendar now) {
        Calendar tomorrow = Calendar.getInstance(now.getTimeZone());
        tomorrow.setTime(now.getTime());
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return tomorrow;
    }

    public void testRequestedEndSavedRelativeToday() {
        selector.setRangeType("relative");
        selector.setRelativeOption("today");

        setToStartOfDay(start);
        setToEndOfDay(end);

        Calendar now = Calendar.getInstance();

        selector.process();
        assertEquals(start.getTime().toString(), getCalculatedStart());
        // getEnd gives now because today's requested end of 23:59:59 is still in the future.
        assertEquals(now.getTime().toString(), getCalculatedEnd());
        assertEquals(end.getTime().toString(), selector.getRequestedEnd().getTime().toString());
    }
}
