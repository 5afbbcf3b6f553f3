/*
 * Reduces a calendar to the fields that repeat under one recurrence type, so that a template and a
 * checked time can be compared after both are masked the same way. The yearly, monthly, daily and
 * weekly masks overwrite fields of the given calendar in place and return it. The ordinal and
 * last-ordinal masks instead build a new calendar from the epoch that keeps only the weekday
 * position and the time of day. Any other type returns the calendar unchanged.
 */
package com.meldaro.uptime.base.timeperiod;

import java.util.Calendar;
import java.util.Date;

public class Masker {

    private final RecurrenceType recurrenceType;

    public Masker(RecurrenceType recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public Calendar maskCalendar(Calendar calendar) {
        // Types not listed here, such as the ONE_TIME default used by TimeBlock, fall through and
        // leave the calendar untouched.
        switch (recurrenceType) {
            case YEARLY:
                maskYear(calendar);
                break;
            case MONTHLY:
                maskMonth(calendar);
                break;
            case DAILY:
                maskDay(calendar);
                break;
            case WEEKLY:
                maskWeek(calendar);
                break;
            case ORDINAL:
                return maskOrdinal(calendar);
            case LAST_ORDINAL:
                return maskLastOrdinal(calendar);
        }
        return calendar;
    }

    /**
     * Each finer mask also applies the coarser ones: week of year is set to 1, then the month and
     * year are pinned as well.
     */
    private void maskWeek(Calendar calendar) {
        calendar.set(Calendar.WEEK_OF_YEAR, 1);
        maskMonth(calendar);
    }

    private void maskDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        maskMonth(calendar);
    }

    /**
     * Pins the month to February, then the year to 1970.
     */
    private void maskMonth(Calendar calendar) {
        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        maskYear(calendar);
    }

    private void maskYear(Calendar calendar) {
        calendar.set(Calendar.YEAR, 1970);
    }

    private Calendar maskOrdinal(Calendar source) {
        // A fresh calendar at the epoch, so only the fields copied below carry over from the
        // source; the source's date and month are dropped.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(0));
        calendar.set(Calendar.WEEK_OF_MONTH, source.get(Calendar.WEEK_OF_MONTH));
        calendar.set(Calendar.DAY_OF_WEEK, source.get(Calendar.DAY_OF_WEEK));
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH,  source.get(Calendar.DAY_OF_WEEK_IN_MONTH));
        copyHourMinutesSeconds(calendar, source);
        return calendar;
    }

    private Calendar maskLastOrdinal(Calendar source) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(0));
        calendar.set(Calendar.DAY_OF_WEEK, source.get(Calendar.DAY_OF_WEEK));
        // Takes the maximum weekday occurrence of the new epoch-based calendar, not of the source,
        // so the template always stands for the last such weekday.
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_WEEK_IN_MONTH));
        copyHourMinutesSeconds(calendar, source);
        return calendar;
    }

    /**
     * Copies hour, minute and second only; the milliseconds keep the target's value.
     */
    public void copyHourMinutesSeconds(Calendar toCalendar, Calendar fromCalendar) {
        toCalendar.set(Calendar.HOUR_OF_DAY, fromCalendar.get(Calendar.HOUR_OF_DAY));
        toCalendar.set(Calendar.MINUTE, fromCalendar.get(Calendar.MINUTE));
        toCalendar.set(Calendar.SECOND, fromCalendar.get(Calendar.SECOND));
    }

    public RecurrenceType getRecurrenceType() {
        return recurrenceType;
    }

    protected boolean isLastOrdinal() {
        return getRecurrenceType() == RecurrenceType.LAST_ORDINAL;
    }

    protected boolean isOrdinal() {
        return getRecurrenceType() == RecurrenceType.ORDINAL;
    }

}
