/*
 * Counts and steps compliance periods a week at a time, counting from the start of the week that
 * holds the start date.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.sla.time.WeekStartCalculator;

import java.util.Calendar;
import java.util.Date;

public class WeeklyComplianceIterator implements ComplianceIterator {

    @Override
    public int getNumberOfIterations(Date start, Date end) {
        DailyComplianceIterator iterator = new DailyComplianceIterator();
        Date startOfWeek = getStartOfWeek(start);
        int days = iterator.getNumberOfIterations(startOfWeek, end);
        // Whole weeks from the daily count, plus one: 0 to 6 days give 1, 13 gives 2 and 14 gives
        // 3.
        return (days / 7) + 1;
    }

    private Date getStartOfWeek(Date date) {
        WeekStartCalculator startCalculator = new WeekStartCalculator();
        startCalculator.calculate(date);
        return startCalculator.getStartDate();
    }

    @Override
    public void incrementCalendar(Calendar calendar) {
        // Calendar.add carries across the end of a month or year.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
    }

}
