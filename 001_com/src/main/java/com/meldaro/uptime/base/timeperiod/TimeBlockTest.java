/*
 * Unit tests that pin down when a TimeBlock spans an instant: a one-off block from its template
 * date, and daily, weekly, monthly, yearly, ordinal and last-ordinal recurrences that repeat that
 * window. setUp resets the shared fields before each test, with the block's template at the epoch
 * and a Calendar positioned there. Each test moves the calendar to a candidate instant, sets the
 * block's recurrence and duration, and asserts on spans. Calendar uses the default time zone, so
 * the wall-clock fields being checked depend on where the tests run.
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
		// Epoch instant used as the template; tests derive their candidate dates from it through
		// the calendar.
		templateDate = new Date(0L);
		timeBlock = new TimeBlock();
		timeBlock.setTemplateDate(templateDate);
		calendar = Calendar.getInstance();
		calendar.setTime(templateDate);
	}

	public void testSpansNow() {		
		// With no duration set, the template instant itself must still fall inside the block.
		assertTrue(timeBlock.spans(templateDate));
	}
	
	public void testSpanWithinDuration() {
		TimeInterval duration = new Seconds(10);
		timeBlock.setDuration(duration);
		// One millisecond before the end of a 10-second block, i.e. template + 9,999 ms, must
		// still be covered.
		Date notNow = new Date(templateDate.getTime() + duration.asMilliseconds() - 1L);
		assertTrue(timeBlock.spans(notNow));
	}
	
	public void testSpanIsOpenOnTheRight() {
		TimeInterval duration = new Seconds(1);
		timeBlock.setDuration(duration);
		// Exactly template + 1,000 ms is excluded, so the span is closed at its start and open at
		// its end.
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
		// 371 days is exactly 53 weeks, so the candidate falls on the same weekday and time as the
		// template.
		calendar.add(Calendar.DATE, 371);
		timeBlock.setWeeklyRecurrence(templateDate);
		assertTrue(timeBlock.spans(calendar.getTime()));
	}

	public void testOrdinalRecurrence() {
		setSecondTuesdayOfMonth();
		templateDate = calendar.getTime();
		calendar.add(Calendar.MONTH, 8);
		// The month-shifted candidate has its week-of-month and weekday fields set again before
		// the check.
		calendar.set(Calendar.WEEK_OF_MONTH, 3);
		calendar.set(Calendar.DAY_OF_WEEK, 3);
		timeBlock.setRecurrenceType(RecurrenceType.ORDINAL);
		timeBlock.setOrdinalRecurrence(templateDate);
		assertTrue(timeBlock.spans(calendar.getTime()));
	}

	public void testOrdinalRecurrenceWorksWithDurationAndDatesInFuture() {
		Calendar c = Calendar.getInstance();
		// Template time is 10:15 on a Tuesday in the current month; with the 75-minute duration
		// the window runs 10:15 to 11:30.
		c.set(Calendar.HOUR_OF_DAY, 10);
		c.set(Calendar.MINUTE, 15);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.WEEK_OF_MONTH, 2);
		c.set(Calendar.DAY_OF_WEEK, 3);
		timeBlock = new TimeBlock();
		timeBlock.setOrdinalRecurrence(c.getTime());
		timeBlock.setDuration(TimeInterval.minutes(75));
		timeBlock.setRecurrenceType(RecurrenceType.ORDINAL);
		Calendar secondTuesday = Calendar.getInstance();
		// Months are zero-based, so this is 14 February 2006 at 10:30, fifteen minutes into the
		// window on a second Tuesday.
		secondTuesday.set(2006, 1, 14, 10, 30, 0);
		assertTrue(timeBlock.spans(secondTuesday.getTime()));
		Calendar firstTuesday = Calendar.getInstance();
		firstTuesday.set(2006, 1, 7, 10, 30, 0);
		assertFalse(timeBlock.spans(firstTuesday.getTime()));
		Calendar thirdTuesday = Calendar.getInstance();
		thirdTuesday.set(2006, 1, 21, 10, 30, 0);
		assertFalse(timeBlock.spans(thirdTuesday.getTime()));
		Calendar anotherSecondTuesday = Calendar.getInstance();
		// Month 7 is August; 8 August 2006 is also a second Tuesday, so a different month must
		// match too.
		anotherSecondTuesday.set(2006, 7, 8, 10, 30, 0);
		assertTrue(timeBlock.spans(anotherSecondTuesday.getTime()));
	}

	private void setSecondTuesdayOfMonth() {
		calendar.set(Calendar.WEEK_OF_MONTH, 2);
		calendar.set(Calendar.DAY_OF_WEEK, 3);
	}

	/**
	 * The template keeps the epoch's time of day; the candidate is 22 February 2005, the last
	 * Tuesday of that month.
	 */
	public void testLastOrdinalRecurrence() {
		calendar.set(Calendar.YEAR, 2005);
		calendar.set(Calendar.MONTH, 7); // August
		calendar.set(Calendar.DAY_OF_WEEK, 3); // Tuesday
		templateDate = calendar.getTime();
		calendar.set(Calendar.MONTH, 1); // February
		calendar.set(Calendar.DATE, 22);
		timeBlock.setLastOrdinalRecurrence(templateDate);
		assertTrue(timeBlock.spans(calendar.getTime()));
	}

	public void testLastOrdinalRecurrenceWrongTimeFails() {
		calendar.set(Calendar.YEAR, 2005);
		calendar.set(Calendar.MONTH, 7); // August
		calendar.set(Calendar.DAY_OF_WEEK, 3); // Tuesday
		templateDate = calendar.getTime();
		calendar.set(Calendar.MONTH, 1); // February
		calendar.set(Calendar.DATE, 22);
		// One hour past the matching instant lies outside the block's default duration, so the
		// last-Tuesday match alone is not enough.
		calendar.add(Calendar.HOUR, 1);
		timeBlock.setLastOrdinalRecurrence(templateDate);
		assertFalse(timeBlock.spans(calendar.getTime()));
	}

	public void testDailyWithNonZeroDate() {
		Calendar nonZeroCalendar = Calendar.getInstance();
		// The template moves to the year 2000 but keeps the epoch's time of day, and a daily block
		// must still cover the earlier epoch date.
		nonZeroCalendar.setTime(templateDate);
		nonZeroCalendar.set(Calendar.YEAR, 2000);
		timeBlock.setDailyRecurrence(nonZeroCalendar.getTime());
		assertTrue(timeBlock.spans(templateDate));
	}
	
	public void testDailyRecurrenceSpansMidnight() {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);		
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		calendar.add(Calendar.YEAR, 1);
		calendar.add(Calendar.MONTH, 1);
		Date time = calendar.getTime();
		// Template is 23:50 the day before `time`; with 60 minutes the window runs to 00:50 and so
		// covers `time` at midnight.
		calendar.add(Calendar.MINUTE, -10);
		timeBlock.setDailyRecurrence(calendar.getTime());
		timeBlock.setDuration(new Minutes(60));
		assertTrue(timeBlock.spans(time));
		// Moves the 23:50 calendar to 12:50 on that same day, well outside the daily window.
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		assertFalse(timeBlock.spans(calendar.getTime()));
	}

	public void testOneTimeRecurrenceSpansMidnight() {
		calendar.set(Calendar.HOUR_OF_DAY, 18);
		calendar.set(Calendar.MINUTE, 0);		
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		calendar.add(Calendar.YEAR, 1);
		calendar.add(Calendar.MONTH, 1);
		Date time = calendar.getTime();
		timeBlock.setTemplateDate(calendar.getTime());
		// 42 hours from 18:00 ends at 12:00 two days later; the noon check below is on the start
		// day, before the block begins, so it must fail.
		timeBlock.setDuration(new Minutes(42 * 60));
		assertTrue(timeBlock.spans(time));
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		assertFalse(timeBlock.spans(calendar.getTime()));
	}
	
	public void testLongTimePeriod() {
		Date date = new Date();
		timeBlock.setTemplateDate(date);
		// 365 days is 31,536,000,000 ms, beyond the int range, so this checks that a year-long
		// duration still covers a point one hour in.
		timeBlock.setDuration(TimeInterval.days(365));
		Date oneHourLater = new Date(date.getTime() + TimeInterval.ONE_HOUR.asMillisecondsAsLong());
		assertTrue(timeBlock.spans(oneHourLater));
	}
}
