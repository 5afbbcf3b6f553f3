/*
 * JUnit tests for SlaPeriodCalculator. They check period start, duration and the compliance label
 * for weekly and monthly periods, including a short month and weeks with a daylight-saving change.
 * Calendar.getInstance uses the JVM's default zone and locale, and the expected values depend on
 * them.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.util.TimeInterval;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class SlaPeriodCalculatorTest extends TestCase {

    private SlaPeriodCalculator calculator;

    private Date now;

    /**
     * One hour in milliseconds, 3,600,000. 7 * 24 * HOURS is 604,800,000, which still fits in an
     * int.
     */
    private static final int HOURS = 1000 * 60 * 60;

    @Override
    protected void setUp() throws Exception {
        this.calculator = new SlaPeriodCalculator();
        // The epoch instant is the fixed now for the first two tests. Their expected starts are
        // negative because the period begins before it.
        now = new Date(0);
    }

    public void testCalculateWeekly() {
        SlaPeriod period = calculator.calculate("weekly", now);
        Long startOfWeek = new Long(-327600000L);
        assertEquals(now, period.getNow());
        assertEquals(startOfWeek, period.getStartTime());
        assertEquals(TimeInterval.days(7)
                .asMillisecondsAsLong(), period.getPeriodDuration()
                .longValue());
    }

    public void testCalculateMonthly() {
        SlaPeriod period = calculator.calculate("monthly", now);
        Long startOfMonth = new Long(-2660400000L);
        assertEquals(now, period.getNow());
        assertEquals(startOfMonth, period.getStartTime());
        Long lengthOfJanuary = TimeInterval.days(31)
                .asMillisecondsAsLong();
        assertEquals(lengthOfJanuary, period.getPeriodDuration());
    }

    public void testCalculateMonthlyWithSmallMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from zero, so 1 is February. 2001 is not a leap year, so the month
        // is 28 days.
        calendar.set(2001, 1, 1);
        SlaPeriod period = calculator.calculate("monthly", calendar.getTime());
        Long lengthOfFebruary = TimeInterval.days(28)
                .asMillisecondsAsLong();
        assertEquals(lengthOfFebruary, period.getPeriodDuration());
    }

    public void testHumanRepresentaion() {
        Calendar calendar = Calendar.getInstance();
        // Month 4 is May, and May 13 2008 falls on a Tuesday. The expected week runs Sunday May 11
        // through Saturday May 17, with the end label one millisecond before the exclusive end.
        calendar.set(2008, 4, 13);
        Date date = calendar.getTime();

        SlaPeriod period = calculator.calculate("weekly", date);
        assertEquals("weekly", "May 11 to May 17", period.getCompliancePeriodString());
        assertEquals(7 * 24 * HOURS, period.getPeriodDuration()
                .longValue());

        period = calculator.calculate("monthly", date);
        assertEquals("monthly", "May 01 to May 31", period.getCompliancePeriodString());
    }

    public void testHumanRepresentationWithSpringTimeChange() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2008, 2, 11);
        Date date = calendar.getTime();

        SlaPeriod period = calculator.calculate("weekly", date);
        assertEquals("weekly", "Mar 09 to Mar 15", period.getCompliancePeriodString());
        // The expected week is one hour short of seven days, because it assumes the default zone
        // moves its clocks forward during the week of March 9 2008.
        assertEquals((7 * 24 * HOURS) - (1 * 60 * 60 * 1000), period.getPeriodDuration()
                .longValue());

        period = calculator.calculate("monthly", date);
        assertEquals("monthly", "Mar 01 to Mar 31", period.getCompliancePeriodString());
    }

    public void testHumanRepresentationWithFallTimeChange() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2008, 10, 4);
        Date date = calendar.getTime();

        SlaPeriod period = calculator.calculate("weekly", date);
        assertEquals("weekly", "Nov 02 to Nov 08", period.getCompliancePeriodString());
        // Here the week is one hour longer, assuming the default zone moves its clocks back during
        // the week of November 2 2008.
        assertEquals((7 * 24 * HOURS) + (1 * 60 * 60 * 1000), period.getPeriodDuration()
                .longValue());

        period = calculator.calculate("monthly", date);
        assertEquals("monthly", "Nov 01 to Nov 30", period.getCompliancePeriodString());
    }

}
