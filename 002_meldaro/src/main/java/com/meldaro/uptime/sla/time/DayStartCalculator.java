/*
 * Sets a one-day range: the start is the given date and the end is one calendar day later, with
 * zeroOutInsignificantFields delegating to zeroOutUpToHour.
 */
package com.meldaro.uptime.sla.time;

import java.util.Calendar;
import java.util.Date;

public class DayStartCalculator extends DurationCalculator {
    @Override
    public void calculate(Date today) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        setStartDate(calendar);

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        setEndDate(calendar);
    }

    @Override
    protected void zeroOutInsignificantFields(Calendar calendar) {
        zeroOutUpToHour(calendar);
    }
}
