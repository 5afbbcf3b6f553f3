/*
 * Counts the calendar days a date range touches, with both end days included, and advances
 * calendars one day at a time.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.sla.time.DayStartCalculator;
import com.meldaro.uptime.sla.time.DurationCalculator;

import java.util.Calendar;
import java.util.Date;

public class DailyComplianceIterator implements ComplianceIterator {
    /**
     * 86,400,000 milliseconds; the int product fits in an int before it widens to long.
     */
    public static final long DAY = 1000 * 60 * 60 * 24;

    public int getNumberOfIterations(Date start, Date end) {
        // Both ends first move to the start date DayStartCalculator gives them. Rounding then
        // absorbs 23- or 25-hour days: a 47-hour gap gives 1.96, which rounds to 2, and adding 1
        // gives 3. An end one day before the start gives 0.
        return (int) Math.round((double) (getStartOfDay(end).getTime() - getStartOfDay(start).getTime()) / DAY) + 1;
    }

    public void incrementCalendar(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
    }

    private Date getStartOfDay(Date date) {
        DurationCalculator calculator = new DayStartCalculator();
        calculator.calculate(date);
        return calculator.getStartDate();
    }
}
