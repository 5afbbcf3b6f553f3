package com.meldaro.uptime.sla.time;

import java.util.Calendar;
import java.util.Date;

/**
 * Covers one calendar month: start is midnight on the first of the month holding the date, end is
 * midnight on the first of the next month.
 */
public class MonthDurationCalculator extends DurationCalculator {
    @Override
    public void calculate(Date today) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        setStartDate(calendar);

        // The calendar already sits on midnight of the first, so one month on is the next period's
        // start. Example: Jan 15 gives Jan 1 to Feb 1.
        calendar.add(Calendar.MONTH, 1);
        setEndDate(calendar);
    }

    @Override
    protected void zeroOutInsignificantFields(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        zeroOutUpToHour(calendar);
    }
}
