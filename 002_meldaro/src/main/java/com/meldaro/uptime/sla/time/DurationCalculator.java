package com.meldaro.uptime.sla.time;

import java.util.Calendar;
import java.util.Date;

/**
 * Takes a date and works out the start and end of the period (hour, day, week, month) that holds
 * it. Subclasses move a calendar to the period's bounds; the fields below the period's unit are
 * cleared as each bound is set.
 */
public abstract class DurationCalculator {
    private Date startDate;
    private Date endDate;

    public abstract void calculate(Date date);

    /**
     * Clears the fields of the calendar finer than the period's unit.
     */
    protected abstract void zeroOutInsignificantFields(Calendar calendar);

    /**
     * Clears the fields of the given calendar in place, so later steps start from the bound.
     */
    protected void setStartDate(Calendar calendar) {
        zeroOutInsignificantFields(calendar);
        // getTime hands back a new Date, so the edits made later for the end date leave startDate
        // as it is.
        startDate = calendar.getTime();
    }

    protected void setEndDate(Calendar calendar) {
        zeroOutInsignificantFields(calendar);
        endDate = calendar.getTime();
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Length of the period in milliseconds.
     */
    public long getDuration() {
        // Throws NullPointerException before calculate has run. Example: February 2026 has 28
        // days, which is 2,419,200,000 ms. A month holding a daylight-saving change is an hour off
        // that count in the default time zone.
        return endDate.getTime() - startDate.getTime();
    }

    /**
     * Clears hour, minute, second and millisecond.
     */
    protected void zeroOutUpToHour(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        zeroOutUpToMinute(calendar);
    }

    /**
     * Clears minute, second and millisecond.
     */
    protected void zeroOutUpToMinute(Calendar calendar) {
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
