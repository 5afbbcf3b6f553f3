/*
 * Checks weekly scheduling: each test moves the shared last-run Calendar, adds weekly_num_weeks
 * and weekly_day entries to the default properties (start time 13:30) and compares nextRun with a
 * fixed date string. The expected dates match Calendar's day numbers, 1 Sunday, 2 Monday, 5
 * Thursday. They show days left in the current Sunday-to-Saturday week being used first, then
 * weekly_num_weeks minus one weeks being skipped, unless first-run calculation is on.
 */
package com.meldaro.uptime.base.display.report.stored.test;

import java.util.Calendar;
import java.util.Properties;

public class NextRunCalculatorWeeklyTest extends NextRunCalculatorTestBase {

    public NextRunCalculatorWeeklyTest() {
        super();
    }

    public void testWeeklyEveryTwoWeeks() {
        today.set(2005, 0, 4, 12, 0, 0); // Tue Jan 4 12:00 noon
        Properties params = ObjectMother.birthNextRunCalculatorProperties();
        params.setProperty("weekly_num_weeks", "2");
        params.setProperty("weekly_day[0]", "2");
        nextRunCalc.setParameters(params);
        // From Tue Jan 4, Monday Jan 3 has already passed this week, so with two weeks the week of
        // Jan 9 is skipped and the run lands on Mon Jan 17.
        Calendar next = nextRunCalc.nextRun();
        // Date.toString prints in the JVM default time zone, so these strings only match where
        // that zone shows EST and EDT.
        assertEquals("Mon Jan 17 13:30:00 EST 2005", next.getTime()
                .toString());
    }

    public void testWeeklyEveryTwoWeeksWithFirstRun() {
        today.set(2005, 0, 4, 12, 0, 0); // Tue Jan 4 12:00 noon
        Properties params = ObjectMother.birthNextRunCalculatorProperties();
        params.setProperty("weekly_num_weeks", "2");
        params.setProperty("weekly_day[0]", "2");
        // With first-run calculation no week is skipped: the next Monday after Tue Jan 4 is Jan
        // 10.
        nextRunCalc.setFirstRunCalculation(true);
        nextRunCalc.setParameters(params);
        Calendar next = nextRunCalc.nextRun();
        assertEquals("Mon Jan 10 13:30:00 EST 2005", next.getTime()
                .toString());
    }

    public void testDailyEveryWeekdayFromWed() {
        today.set(2005, 0, 4, 12, 0, 0); // Tue Jan 4 12:00 noon
        Properties params = ObjectMother.birthNextRunCalculatorProperties();
        params.setProperty("weekly_num_weeks", "2");
        params.setProperty("weekly_day[1]", "1");
        params.setProperty("weekly_day[5]", "5");
        nextRunCalc.setParameters(params);
        // Thursday Jan 6 is still ahead in the current week, so no weeks are skipped even with a
        // two-week period.
        Calendar next = nextRunCalc.nextRun();
        assertEquals("Thu Jan 06 13:30:00 EST 2005", next.getTime()
                .toString());
    }

    public void testFindNextRunWithTwoWeekPeriod() {
        today.set(2005, 0, 7, 12, 0, 0); // Fri, Jan 7 12:00 noon
        Properties params = ObjectMother.birthNextRunCalculatorProperties();
        params.setProperty("weekly_num_weeks", "2");
        params.setProperty("weekly_day[1]", "1");
        params.setProperty("weekly_day[5]", "5");
        nextRunCalc.setParameters(params);
        // From Fri Jan 7 both Sunday and Thursday of this week have passed; skipping one week
        // moves past Sun Jan 9 to Sun Jan 16.
        Calendar next = nextRunCalc.nextRun();
        assertEquals("Sun Jan 16 13:30:00 EST 2005", next.getTime()
                .toString());
    }

    public void testFindNextRunWithSevenWeekPeriod() {
        today.set(2005, 0, 7, 12, 0, 0); // Fri, Jan 7 12:00 noon
        Properties params = ObjectMother.birthNextRunCalculatorProperties();
        params.setProperty("weekly_num_weeks", "7");
        params.setProperty("weekly_day[1]", "1");
        params.setProperty("weekly_day[5]", "5");
        nextRunCalc.setParameters(params);
        // Seven weeks skips six: Sun Jan 9 plus 42 days is Sun Feb 20.
        Calendar next = nextRunCalc.nextRun();
        assertEquals("Sun Feb 20 13:30:00 EST 2005",
                next.getTime().toString());
    }

    public void testFindNextRunWithSevenWeekPeriodWithFirstRun() {
        today.set(2005, 0, 7, 12, 0, 0); // Fri, Jan 7 12:00 noon
        Properties params = ObjectMother.birthNextRunCalculatorProperties();
        params.setProperty("weekly_num_weeks", "7");
        params.setProperty("weekly_day[1]", "1");
        params.setProperty("weekly_day[5]", "5");
        nextRunCalc.setFirstRunCalculation(true);
        nextRunCalc.setParameters(params);
        // With first run the seven-week gap is ignored and the nearest Sunday, Jan 9, is chosen.
        Calendar next = nextRunCalc.nextRun();
        assertEquals("Sun Jan 09 13:30:00 EST 2005",
                next.getTime().toString());
    }

    public void testBugWhereDayOneGreater() {
        // October is month 9; the last run at 14:56 on a Thursday is two minutes before the 14:58
        // start, so the first run falls on the same day, printed in EDT.
        today.set(2005, 9, 6, 14, 56, 0); // Thu, Oct 06 2005 14:56:00
        Properties params = ObjectMother.birthNextRunCalculatorProperties();
        params.setProperty("weekly_num_weeks", "2");
        params.setProperty("weekly_day[1]", "1");
        params.setProperty("weekly_day[5]", "5");
        params.setProperty("starttimehour", "14");
        params.setProperty("starttimeminute", "58");
        nextRunCalc.setFirstRunCalculation(true);
        nextRunCalc.setParameters(params);
        Calendar next = nextRunCalc.nextRun();
        assertEquals("Thu Oct 06 14:58:00 EDT 2005",
                next.getTime().toString());
    }

}
