/*
 * Sets the start date from the given date and the end date one calendar day later, passing the
 * same Calendar to the inherited setters.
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
}
