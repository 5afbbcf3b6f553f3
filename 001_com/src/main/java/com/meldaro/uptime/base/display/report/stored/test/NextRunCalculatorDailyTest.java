/*
 * Checks how the daily schedule derives the next run from the inherited today calendar: every N
 * days, every day, or weekdays only. Each test starts from ObjectMother's base properties and
 * overrides the schedule keys. It then passes them to setParameters and compares the Date string
 * from nextRun. No test sets a start time, so every expected run falls at 13:30. The EST text
 * matches only when the default time zone is US Eastern, because Date.toString uses it.
 */
package com.meldaro.uptime.base.display.report.stored.test;

import java.util.Calendar;
import java.util.Properties;

/**
 * <code>NextRunCalculator</code> tests for daily report's nextRun
 * @see NextRunCalculatorTestBase
 */
public class NextRunCalculatorDailyTest extends NextRunCalculatorTestBase {

	// Daily examples
	
	public void testDailyEveryNumDay() {
		// jan 1, 2005 Sat 13:35:00
		today.set(2005, Calendar.JANUARY, 1, 13, 35, 00);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "daily");
		params.setProperty("daily_week_days", "everyday");
		//next jan 03 2005 Mon 13:30:00
		params.setProperty("daily_num_days", "2");
		
		nextRunCalc.setParameters(params);
		
		// Saturday 13:35 is already past 13:30, so counting two days on from Jan 1 gives Monday
		// Jan 3 at 13:30.
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals(
				"Mon Jan 03 13:30:00 EST 2005",
				next.getTime().toString());
	}
	
	public void testDailyEveryWeekdayFromWed() {
		// tue jan 4, 2005 12:00:00   --> wed, jan 5
		today.set(2005, Calendar.JANUARY, 4, 12, 0, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "daily");
		params.setProperty("daily_week_days", "everyweekday");
		
		nextRunCalc.setParameters(params);
		
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals(
				"Wed Jan 05 13:30:00 EST 2005",
				next.getTime().toString());
	}
	
	public void testDailyEveryWeekdayFromFri() {
		// fri jan 7, 2005 12:00:00   --> Mon, Jan 10, 2005 13:30:00
		today.set(2005, Calendar.JANUARY, 7, 12, 0, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "daily");
		params.setProperty("daily_week_days", "everyweekday");
		
		nextRunCalc.setParameters(params);
		
		Calendar next = nextRunCalc.nextRun();
		
		// # Mon, 10 January, 2005
		// # next weekday after (Fri, 7 January, 2005)
		assertEquals(
				"Mon Jan 10 13:30:00 EST 2005",
				next.getTime().toString());
	}
	
	
	public void testDailySameDayNextMinute() {
		// Fri, Jan 07, 2005 13:29:00
		today.set(2005, Calendar.JANUARY, 7, 13, 29, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "daily");
		params.setProperty("daily_week_days", "everyday");
		
		params.setProperty("daily_num_days", "1");
		nextRunCalc.setParameters(params);
		
		// At 13:29 today's start time is still a minute ahead, so the run stays on Jan 7.
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals(
				"Fri Jan 07 13:30:00 EST 2005",
				next.getTime().toString());
	}
	
	public void testDailySameMinuteIncrements() {
		// Fri, Jan 07, 2005 13:30:00
		today.set(2005, Calendar.JANUARY, 7, 13, 30, 0);
		
		Properties params = ObjectMother.birthNextRunCalculatorProperties();
		params.setProperty("schedulePeriod", "daily");
		params.setProperty("daily_week_days", "everyday");
		
		params.setProperty("daily_num_days", "1");
		nextRunCalc.setParameters(params);
		
		// At exactly 13:30 the run moves to Jan 8, so nextRun returns a time strictly after today.
		Calendar next = nextRunCalc.nextRun();
		
		assertEquals(
				"Sat Jan 08 13:30:00 EST 2005",
				next.getTime().toString());
	}


}
