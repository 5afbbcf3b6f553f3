/*
 * Counts the calendar months a date range touches, with both end months included, and advances
 * calendars one month at a time.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.sla.time.MonthDurationCalculator;

import java.util.Calendar;
import java.util.Date;

public class MonthlyComplianceIterator implements ComplianceIterator {

    public int getNumberOfIterations(Date start, Date end) {
        Calendar startCalendar = getStartOfMonth(start);
        Calendar endCalendar = getStartOfMonth(end);
        int result = 1; //the start month itself counts as one iteration.
        // Steps a month at a time from the start month until it reaches the end month. For
        // example, January 2000 to February 2001 takes 13 steps, giving 14. An end month before
        // the start month gives 1.
        while (startCalendar.before(endCalendar)) {
            result++;
            startCalendar.add(Calendar.MONTH, 1);
        }
        return result;

    }

    private Calendar getStartOfMonth(Date date) {
        MonthDurationCalculator startCalculator = new MonthDurationCalculator();
        startCalculator.calculate(date);
        // Calendar.getInstance uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startCalculator.getStartDate());
        return calendar;
    }

    public void incrementCalendar(Calendar calendar) {
        calendar.add(Calendar.MONTH, 1);
    }


}
