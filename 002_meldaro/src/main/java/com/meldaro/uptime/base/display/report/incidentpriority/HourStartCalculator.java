package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.sla.time.DurationCalculator;

import java.util.Calendar;
import java.util.Date;

/**
 * HourStartCalculator takes a date as input and provides a start and end as
 * output. Start and End represent the span of the hour containing the date.
 */
public class HourStartCalculator extends DurationCalculator {
    
    /**
     * Calculate the start and end of the hour.
     */
    @Override
    public void calculate(final Date containedDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(containedDate);
        // Start is taken before the add; the calendar is reused for the end, one hour later.
        setStartDate(calendar);
        calendar.add(Calendar.HOUR, 1);
        setEndDate(calendar);
    }

    @Override
    protected void zeroOutInsignificantFields(final Calendar calendar) {
        // Clears minutes and below, so 16:07:23 becomes 16:00:00.
        zeroOutUpToMinute(calendar);
    }
}
