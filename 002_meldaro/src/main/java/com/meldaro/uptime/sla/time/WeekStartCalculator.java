/*
 * Sets a seven-day range that starts on the Sunday on or before the given date and ends seven days
 * later.
 */
package com.meldaro.uptime.sla.time;

import java.util.Calendar;
import java.util.Date;

public class WeekStartCalculator extends DurationCalculator {
    @Override
    public void calculate(Date today) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);

        // Steps back one day at a time until it reaches Sunday; a date that is already a Sunday is
        // left unchanged, so at most six steps are taken.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_WEEK, -1);
        }
        setStartDate(calendar);

        calendar.add(Calendar.DAY_OF_MONTH, 7);
        setEndDate(calendar);
    }

    @Override
    protected void zeroOutInsignificantFields(Calendar calendar) {
        zeroOutUpToHour(calendar);
    }
}
