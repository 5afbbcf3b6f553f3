package com.meldaro.uptime.base.display.report.stored.test;

import java.util.Calendar;

import junit.framework.TestCase;

/**
 * Unit tests that confirm beliefs about how Java's
 *  Calendar methods behave.
 * These tests have nothing to do with the scheduling itself.
 * <p>
 * The nextRun end-of-year and end-of-month logic
 * depends on these calendar behaviours.
 *
 */
public class CalendarBehaviourTest extends TestCase {
	/**
	 * Confirm the fact that end-of-year <code>add(Calendar.SECOND, 1)</code>
	 *  rolls over into next year
	 */
	public void testCalendarRollsOverYearWhenAddUsed() {
		// set Calendar to end of this year
		Calendar thisyear = Calendar.getInstance();
		// Milliseconds keep their getInstance value, which is why the assert compares the toString
		// forms.
		thisyear.set(2005, Calendar.DECEMBER, 31, 23, 59, 59);
		
		// what we're expecting: jan 1 2006
		Calendar nextYear = Calendar.getInstance();
		nextYear.set(2006, Calendar.JANUARY, 1, 0, 0, 0);
		
		// add one second
		thisyear.add(Calendar.SECOND, 1);
		
		// do a string comparison of the 2 dates 
		// (milliseconds are not set and may differ)
		assertEquals(
				nextYear.getTime().toString(),
				thisyear.getTime().toString());
	
	}
	
	/**
	 * Given a Calendar set at Wed Aug 31, 2005, roll back to the first
	 * of the month, move forward a week when the first falls after the
	 * desired day of week, then set the day of week.
	 * <p>
	 * Expecting the result to be the first Sunday of August:
	 * Sun, Aug 7, 2005
	 */
	public void testSettingWeekAndDayOfWeekDoesntRollBack() {
		// Wed, Aug 31, 2005 23:59:59
		Calendar thisyear = Calendar.getInstance();
		thisyear.set(2005, Calendar.AUGUST, 31, 23, 59, 59);
		
		int desiredDayOfWeek = Calendar.SUNDAY;

		// roll back to day of month 1
		thisyear.set(Calendar.DAY_OF_MONTH, 1);
		
		// if the first of the month comes later in the week than
		//  what we want, setting the day of week would land in the
		//  previous month
		
		int curDayOfWeek = thisyear.get(Calendar.DAY_OF_WEEK);
		// In Aug 2005 the first is a Monday (2) and Sunday is 1, so 2 > 1 and the code moves
		// forward a week. Without that, setting Sunday would give Jul 31.
		if (curDayOfWeek > desiredDayOfWeek)
			// move forward a week to fix it
			thisyear.add(Calendar.WEEK_OF_MONTH, 1);

		// now set the day of the week
		thisyear.set(Calendar.DAY_OF_WEEK, desiredDayOfWeek);

		
		// Sun, Aug 7, 2005 23:59:59
		Calendar nextYear = Calendar.getInstance();
		nextYear.set(2005, Calendar.AUGUST, 7, 23, 59, 59);
		
		// do a string comparison of the 2 dates 
		// (milliseconds are not set and may differ)
		assertEquals(
				nextYear.getTime().toString(),
				thisyear.getTime().toString());
	
	}

	/**
	 * Confirm that the actual maximum day of August is 31
	 */
	public void testMaxDayOfMonthIsActuallyLastDayOfMonth() {
		// Aug 15 2005
		Calendar thisyear = Calendar.getInstance();
		thisyear.set(2005, Calendar.AUGUST, 15, 23, 59, 59);
		
		// getActualMaximum uses the calendar's current month: 31 for August.
		int lastDay = thisyear.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		assertEquals(
				31, lastDay);
	}
	
	/**
	 * Confirm that the maximum day of the month is 31,
	 *  even when the Calendar is currently
	 *  a date in the middle of February (non-leapyear).
	 */
	public void testMaxDayOfMonthIs31WhenCalIsFeb() {
		// Feb 15, 2005
		Calendar thisyear = Calendar.getInstance();
		thisyear.set(2005, Calendar.FEBRUARY, 15, 23, 59, 59);
		
		// getMaximum is the highest value in any month, so it is 31 even in February.
		int lastDay = thisyear.getMaximum(Calendar.DAY_OF_MONTH);
		
		assertEquals(
				31, lastDay);
	}
	
	public void testActualMaxDayOfMonthIs28WhenCalIsFeb() {
		// Feb 15, 2005
		Calendar thisyear = Calendar.getInstance();
		thisyear.set(2005, Calendar.FEBRUARY, 15, 23, 59, 59);
		
		// Unlike getMaximum, this gives 28 for February 2005, since it is not a leap year.
		int lastDay = thisyear.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		assertEquals(
				28, lastDay);
	}

	
}
