/*
 * Exercises TimeBlock.spans for each recurrence type. setUp creates a default non-repeating block
 * with the epoch as its template and a one-second duration, plus a calendar at the epoch that each
 * test shifts to build the time it checks. The recurrence tests move the date by whole years,
 * months, days or weeks while keeping the time of day, so only masking can make those times match.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class TimeBlockTest extends TestCase {
    private Date templateDate;
    private TimeBlock timeBlock;
    private Calendar calendar;

    @Override
    protected void setUp() throws Exception {
        templateDate = new Date(0);
        timeBlock = new TimeBlock();
        timeBlock.setTemplateDate(templateDate);
        calendar = Calendar.getInstance();
        calendar.setTime(templateDate);
    }

    public void testSpansNow() {
        // The start instant itself is included, because the range is closed on the left.
        assertTrue(timeBlock.spans(templateDate));
    }

    public void testSpanWithinDuration() {
        TimeInterval duration = new Seconds(10);
        timeBlock.setDuration(duration);
        // With a 10-second duration, 9999 ms after the start is the last millisecond still inside.
        Date notNow = new Date(templateDate.getTime() + duration.asMilliseconds() - 1);
        assertTrue(timeBlock.spans(notNow));
    }

    public void testSpanIsOpenOnTheRight() {
        TimeInterval duration = new Seconds(1);
        timeBlock.setDuration(duration);
        // Exactly one second after the start is the open end, so it falls outside.
        Date notNow = new Date(templateDate.getTime() + duration.asMilliseconds());
        assertFalse(timeBlock.spans(notNow));
    }

    public void testYearlyRecurrence() {
        calendar.add(Calendar.YEAR, 1);
        timeBlock.setYearlyRecurrence(templateDate);
        assertTrue(timeBlock.spans(calendar.getTime()));
    }

    public void testMonthlyRecurrence() {
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.MONTH, 1);
        timeBlock.setMonthlyRecurrence(templateDate);
        assertTrue(timeBlock.spans(calendar.getTime()));
    }

    public void testDailyRecurrence() {
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.MONTH, 1);
        timeBlock.setDailyRecurrence(templateDate);
        assertTrue(timeBlock.spans(calendar.getTime()));
    }

    public void testWeeklyRecurrence() {
        // 371 days is exactly 53 weeks, so the weekday and time of day match the template.
        calendar.add(Calendar.DATE, 371);
        timeBlock.setWeeklyRecurrence(templateDate);
        assertTrue(timeBlock.spans(calendar.getTime()));
    }

    public void testOrdinalRecurrence() {
        setSecondTuesdayOfMonth();
        templateDate = calendar.getTime();
        calendar.add(Calendar.MONTH, 8);
        calendar.set(Calendar.WEEK_OF_MONTH, 3);
        calendar.set(Calendar.DAY_OF_WEEK, 3);
        timeBlock.setRecurrenceType(RecurrenceType.ORDINAL);
        timeBlock.setOrdinalRecurrence(templateDate);
        assertTrue(timeBlock.spans(calendar.getTime()));
    }

    public void testOrdinalRecurrenceWorksWithDurationAndDatesInFuture() {
        Calendar c = Calendar.getInstance();
        // The template is 10:15 on the second Tuesday (DAY_OF_WEEK 3, occurrence 2) of the current
        // month; with 75 minutes the block runs from 10:15 to 11:30.
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 15);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.DAY_OF_WEEK, 3);
        c.set(Calendar.DAY_OF_WEEK_IN_MONTH, 2);

        timeBlock = new TimeBlock();
        timeBlock.setOrdinalRecurrence(c.getTime());
        timeBlock.setDuration(TimeInterval.minutes(75));
        // Only swaps in another ORDINAL masker; the template masked by the setter above is kept as
        // is.
        timeBlock.setRecurrenceType(RecurrenceType.ORDINAL);

        Calendar secondTuesday = Calendar.getInstance();
        // 10:30 on February 14, 2006, the second Tuesday, lies inside 10:15 to 11:30.
        secondTuesday.set(2006, Calendar.FEBRUARY, 14, 10, 30, 0);
        assertTrue(timeBlock.spans(secondTuesday.getTime()));

        Calendar firstTuesday = Calendar.getInstance();
        // February 7 and February 21 are the first and third Tuesdays, so the weekday and time
        // match but the occurrence does not.
        firstTuesday.set(2006, Calendar.FEBRUARY, 7, 10, 30, 0);
        assertFalse(timeBlock.spans(firstTuesday.getTime()));

        Calendar thirdTuesday = Calendar.getInstance();
        thirdTuesday.set(2006, Calendar.FEBRUARY, 21, 10, 30, 0);
        assertFalse(timeBlock.spans(thirdTuesday.getTime()));

        Calendar anotherSecondTuesday = Calendar.getInstance();
        // August 8, 2006 is a second Tuesday in a different month.
        anotherSecondTuesday.set(2006, Calendar.AUGUST, 8, 10, 30, 0);
        assertTrue(timeBlock.spans(anotherSecondTuesday.getTime()));
    }

    private void setSecondTuesdayOfMonth() {
        calendar.set(Calendar.WEEK_OF_MONTH, 2);
        calendar.set(Calendar.DAY_OF_WEEK, 3);
    }

    public void testLastOrdinalRecurrence() {
        // The template is a Tuesday in August 2005. The checked date, February 22, 2005, is the
        // last Tuesday of that February and keeps the template's time of day.
        calendar.set(Calendar.YEAR, 2005);
        calendar.set(Calendar.MONTH, Calendar.AUGUST);
        calendar.set(Calendar.DAY_OF_WEEK, 3);
        templateDate = calendar.getTime();
        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        calendar.set(Calendar.DATE, 22);
        timeBlock.setLastOrdinalRecurrence(templateDate);
        assertTrue(timeBlock.spans(calendar.getTime()));
    }

    public void testLastOrdinalRecurrenceWrongTimeFails() {
        calendar.set(Calendar.YEAR, 2005);
        calendar.set(Calendar.MONTH, Calendar.AUGUST);
        calendar.set(Calendar.DAY_OF_WEEK, 3);
        templateDate = calendar.getTime();
        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        calendar.set(Calendar.DATE, 22);
        // One hour past the template's time is beyond the one-second duration, so the time-of-day
        // test fails.
        calendar.add(Calendar.HOUR, 1);
        timeBlock.setLastOrdinalRecurrence(templateDate);
        assertFalse(timeBlock.spans(calendar.getTime()));
    }

    public void testDailyWithNonZeroDate() {
        Calendar nonZeroCalendar = Calendar.getInstance();
        nonZeroCalendar.setTime(templateDate);
        // Only the year differs; daily masking discards it, so the epoch still matches.
        nonZeroCalendar.set(Calendar.YEAR, 2000);
        timeBlock.setDailyRecurrence(nonZeroCalendar.getTime());
        assertTrue(timeBlock.spans(templateDate));
    }
    
    public void testDailyRecurrenceSpansMidnight() {
        // The template becomes 23:50 on the day before a date shifted by a day, a month and a
        // year, and it lasts 60 minutes. The following midnight is inside through the daily wrap
        // branch; noon on the template's day is not.
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.MONTH, 1);
        Date time = calendar.getTime();
        calendar.add(Calendar.MINUTE, -10);
        timeBlock.setDailyRecurrence(calendar.getTime());
        timeBlock.setDuration(new Minutes(60));
        assertTrue(timeBlock.spans(time));
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        assertFalse(timeBlock.spans(calendar.getTime()));
    }
    
    public void testOneTimeRecurrenceSpansMidnight() {
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 00);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.MONTH, 1);
        Date time = calendar.getTime();
        timeBlock.setTemplateDate(calendar.getTime());
        // 2520 minutes is 42 hours, so a block starting at 18:00 ends at 12:00 two days later.
        // Noon on the start day comes before the start.
        timeBlock.setDuration(new Minutes(2520));
        assertTrue(timeBlock.spans(time));
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        assertFalse(timeBlock.spans(calendar.getTime()));        
    }

    public void testLongTimePeriod() {
        final Date date = new Date();
        timeBlock.setTemplateDate(date);
        // A 365-day block still contains the point one hour after its start.
        timeBlock.setDuration(TimeInterval.days(365));

        Date oneHourLater = new Date(date.getTime() + TimeInterval.ONE_HOUR.asMillisecondsAsLong());
        assertTrue(timeBlock.spans(oneHourLater));
    }
}
