package com.meldaro.uptime.base.display.report.stored.test;

import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;

/**
 * <code>NextRunCalculator</code> tests for monthly report's nextRun
 * @see NextRunCalculatorTestBase
 */
public class NextRunCalculatorMonthlyTest extends NextRunCalculatorTestBase {

	/**
	 * Day 2 has already passed on Jan 4, so the run goes to Feb 2.
	 */
	public void testSecondDayOfEveryMonth() {
		 
		// Tue Jan 04 12:00:00 EST 2005
		today.set(2005, Calendar.JANUARY, 4, 12, 0, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "day_of_month");
		params.setProperty("monthly_day", "2");
		params.setProperty("monthly_days_num_months", "1");
		
		nextRunCalc.setParameters(params);
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Wed Feb 02 13:30:00 EST 2005",
				next.getTime().toString());
	}
	
	/**
	 * September has no 31st, so the run is on its last day, Sep 30.
	 */
	public void testDayPastEndOfMonthRunsOnLastDay() {
		today.set(2005, Calendar.SEPTEMBER, 15, 12, 0, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "day_of_month");
		params.setProperty("monthly_day", "31");
		params.setProperty("monthly_days_num_months", "1");
		
		nextRunCalc.setParameters(params);
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Fri Sep 30 13:30:00 EDT 2005",
				next.getTime().toString());
	}
	
	/**
	 * Day 6 is still ahead in January, so it runs this month.
	 */
	public void testSixthDayOfEveryMonth() {
		
		// Tue Jan 04 12:00:00 EST 2005
		today.set(2005, Calendar.JANUARY, 4, 12, 0, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "day_of_month");
		params.setProperty("monthly_day", "6");
		params.setProperty("monthly_days_num_months", "1");
		
		nextRunCalc.setParameters(params);
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Thu Jan 06 13:30:00 EST 2005",
				next.getTime().toString());
	}
	
	public void testSameDayAsLastRun() {
		// fourth day of every month, run on tue jan 04, 2005
		// before the start time, so it runs today
		// Tue Jan 04 12:00:00 EST 2005
		today.set(2005, Calendar.JANUARY, 4, 12, 0, 0);
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "day_of_month");
		params.setProperty("monthly_day", "4");
		params.setProperty("monthly_days_num_months", "1");
		nextRunCalc.setParameters(params);
		
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Tue Jan 04 13:30:00 EST 2005",
				next.getTime().toString());
	}
	
	/**
	 * On the scheduled day but after 10:30, the run moves a month ahead to Feb 4.
	 */
	public void testSameDayEarlierTimeThanLastRun() {
		// when run on the scheduled day, but the start time
		// has already passed, the next run is a month later
		
		// Tue Jan 04 12:00:00 EST 2005
		today.set(2005, Calendar.JANUARY, 4, 12, 0, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "day_of_month");
		
		params.setProperty("monthly_day", "4");
		params.setProperty("monthly_days_num_months", "1");
		
		// start time earlier than today's time
		
		params.setProperty("starttimehour", "10");
		params.setProperty("starttimeminute", "30");
		nextRunCalc.setParameters(params);
		
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Fri Feb 04 10:30:00 EST 2005",
				next.getTime().toString());
	}
	
	/**
	 * First Sunday of August 2005 is the 7th, which is still ahead on Aug 3.
	 */
	public void testFirstDayOfMonthWhenFirstDayOfWeekNotSunAndBefore() {
		// Wed Aug 3rd 2005
		today.set(2005, Calendar.AUGUST, 3, 12, 0, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "weekday");
		// the first week of every month...
		params.setProperty("monthly_week", "1");
		// ...on a sunday ...
		params.setProperty("monthly_day_of_week", "1");
		// in every 1 month
		params.setProperty("monthly_week_num_months", "1");
		
		nextRunCalc.setParameters(params);
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Sun Aug 07 13:30:00 EDT 2005",
				next.getTime().toString());
	}
	
	/**
	 * Where weeks start on Monday, the first Sunday of August 2005 is still the 7th.
	 */
	public void testFirstSundayWhenLocaleWeekStartsOnMonday() {
		// Wed Aug 3rd 2005
		today.set(2005, Calendar.AUGUST, 3, 12, 0, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "weekday");
		params.setProperty("monthly_week", "1");
		params.setProperty("monthly_day_of_week", "1");
		params.setProperty("monthly_week_num_months", "1");
		
		nextRunCalc.setParameters(params);
		Locale original = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		Calendar next;
		try {
			next = nextRunCalc.nextRun();
		} finally {
			Locale.setDefault(original);
		}
		
		assertEquals("Sun Aug 07 13:30:00 EDT 2005",
				next.getTime().toString());
	}
	
	/**
	 * On Aug 8 the first Sunday has passed, so the run is the first Sunday of September, Sep 4.
	 */
	public void testFirstDayOfMonthWhenFirstDayOfWeekNotSunAndAfter() {
		// Mon Aug 8th 2005
		today.set(2005, Calendar.AUGUST, 8, 12, 0, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "weekday");
		
		params.setProperty("monthly_week", "1");
		params.setProperty("monthly_day_of_week", "1");
		params.setProperty("monthly_week_num_months", "1");
		
		nextRunCalc.setParameters(params);
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Sun Sep 04 13:30:00 EDT 2005",
				next.getTime().toString());
	}
	
	
	/**
	 * A week value of -1 means the last such weekday, and day of week 6 is Friday. Here that is
	 * Aug 26.
	 */
	public void testLastFriInAugRollsBackByWeek() {
		
		// last friday of every month, run on mon 8 Aug:
		// next run is the last friday of August
		

		// mon 8 Aug
		today.set(2005, Calendar.AUGUST, 8, 12, 0, 0);
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "weekday");

		params.setProperty("monthly_week", "-1");
		params.setProperty("monthly_day_of_week", "6");
		params.setProperty("monthly_week_num_months", "1");
		
		nextRunCalc.setParameters(params);
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Fri Aug 26 13:30:00 EDT 2005",
				next.getTime().toString());
	}
	
	/**
	 * Day of week 4 is Wednesday. At 12:00 on Wed Aug 31 the 13:30 start is still ahead, so it
	 * runs today.
	 */
	public void testLastWedInAugDoesntRollIfTimeBefore() {
		
		// when run on the last wednesday before the start time,
		// run this month
		

		// Wed 31 Aug
		today.set(2005, Calendar.AUGUST, 31, 12, 0, 0);
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "weekday");

		params.setProperty("monthly_week", "-1");
		params.setProperty("monthly_day_of_week", "4");
		params.setProperty("monthly_week_num_months", "1");
		
		nextRunCalc.setParameters(params);
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Wed Aug 31 13:30:00 EDT 2005",
				next.getTime().toString());
	}
	
	/**
	 * At 14:00 the start time has passed, so the run is the last Wednesday of September, the 28th.
	 */
	public void testLastWedInAugDoesntRollIfTimeAfter() {
		
		// Wed 31 Aug, after the start time:
		// next run is the last wednesday of September
		today.set(2005, Calendar.AUGUST, 31, 14, 0, 0);
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "weekday");

		params.setProperty("monthly_week", "-1");
		params.setProperty("monthly_day_of_week", "4");
		params.setProperty("monthly_week_num_months", "1");
		
		nextRunCalc.setParameters(params);
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Wed Sep 28 13:30:00 EDT 2005",
				next.getTime().toString());
	}
	
	/**
	 * With an interval of 2 months, the next run is the second Wednesday of October, Oct 12.
	 */
	public void testLastDayOfMonthSelectedNextPeriodInNextMonth() {
		// second wednesday of every 2nd month, run on 31 Aug
		today.set(2005, Calendar.AUGUST, 31, 14, 0, 0);
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "weekday");

		params.setProperty("monthly_week", "2");
		params.setProperty("monthly_day_of_week", "4");
		params.setProperty("monthly_week_num_months", "2");
		
		nextRunCalc.setParameters(params);
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Wed Oct 12 13:30:00 EDT 2005",
				next.getTime().toString());
	}
	
	/**
	 * The count of 3 months is taken from the current month: Aug plus 3 is November, whose second
	 * Wednesday is Nov 9.
	 */
	public void testNextPeriodThreeMonthsAway() {
		
		// second wed of every 3rd month, run on 15 Aug
		today.set(2005, Calendar.AUGUST, 15, 14, 0, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "weekday");

		params.setProperty("monthly_week", "2");
		params.setProperty("monthly_day_of_week", "4");
		params.setProperty("monthly_week_num_months", "3");
		
		nextRunCalc.setParameters(params);
		
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals("Wed Nov 09 13:30:00 EST 2005",
				next.getTime().toString());
	}
	
	/**
	 * Now equals the start time exactly, so the next run is the last Monday of February, Feb 27,
	 * not today.
	 */
	public void testNextRunSameAsTimeToRun() {
		// 2006 Jan 30
		today.set(2006, Calendar.JANUARY, 30, 10, 15, 0);
		
		// Set to 10:15am last monday of every month
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "monthly");
		params.setProperty("monthly_type", "weekday");

		params.setProperty("monthly_week", "-1");
		params.setProperty("monthly_day_of_week", "2");
		params.setProperty("monthly_week_num_months", "1");
		
		params.setProperty("starttimehour", "10");
		params.setProperty("starttimeminute", "15");
		
		
		nextRunCalc.setParameters(params);
		
		Calendar next = nextRunCalc.nextRun();
		
		// the next run must be strictly after now
		assertFalse(today.equals(next));
		assertTrue(next.after(today));
		
		assertEquals("Mon Feb 27 10:15:00 EST 2006",
				next.getTime().toString());
	}
	

	
}
