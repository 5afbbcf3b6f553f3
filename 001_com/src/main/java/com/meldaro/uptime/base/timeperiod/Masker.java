/*
 * Reduces a Calendar to the fields that matter for one RecurrenceType, so that dates from
 * different periods can be compared. The yearly, monthly, daily and weekly modes overwrite fields
 * of the given calendar in place, each ending with the year. The ordinal modes build a new
 * calendar from the epoch that keeps only the weekday, its occurrence in the month and the time of
 * day. Callers must use the returned calendar, because the ordinal modes leave their argument
 * untouched.
 */
package com.meldaro.uptime.base.timeperiod;

import java.util.Calendar;
import java.util.Date;

public class Masker {

    private RecurrenceType recurrenceType = RecurrenceType.ONE_TIME;

    public Masker(RecurrenceType recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public Calendar maskCalendar(Calendar calendar){
        // ONE_TIME reaches default and is returned unchanged.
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
            calendar = maskOrdinal(calendar);
            break;
        case LAST_ORDINAL:
            calendar = maskLastOrdinal(calendar);
            break;
        default:
            break;
        }
        return calendar;
    }

    private void maskWeek(Calendar calendar) {
        // Sets the week of year to 1, then month and year through maskMonth; the weekday and time
        // of day stay as given.
        calendar.set(Calendar.WEEK_OF_YEAR, 1);
        maskMonth(calendar);
    }

    private void maskDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        maskMonth(calendar);
    }

    private void maskMonth(Calendar calendar) {
        // Calendar months start at 0, so the value 1 selects February.
        calendar.set(Calendar.MONTH, 1);
        maskYear(calendar);
    }

    private void maskYear(Calendar calendar) {
        calendar.set(Calendar.YEAR, 1970);
    }

    /**
     * Begins at epoch time and keeps only the weekday occurrence in the month, weekday and time
     * of day from the source.
     */
    private Calendar maskOrdinal(Calendar source) {
        // Starts from the epoch instant in the default time zone, so every field not set below
        // keeps that instant's value.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(0));
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, source.get(Calendar.DAY_OF_WEEK_IN_MONTH));
        calendar.set(Calendar.DAY_OF_WEEK, source.get(Calendar.DAY_OF_WEEK));
        copyHourMinutesSeconds(calendar, source);
        return calendar;
    }

    private Calendar maskLastOrdinal(Calendar source) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(0));
        calendar.set(Calendar.DAY_OF_WEEK, source.get(Calendar.DAY_OF_WEEK));
        // The maximum comes from the epoch-based calendar after its weekday is set, not from the
        // source's month.
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_WEEK_IN_MONTH));
        copyHourMinutesSeconds(calendar, source);
        return calendar;
    }

    /**
     * Copies down to seconds only; toCalendar keeps its own milliseconds.
     */
    public void copyHourMinutesSeconds( Calendar toCalendar, Calendar fromCalendar ) {
        toCalendar.set(Calendar.HOUR_OF_DAY, fromCalendar.get(Calendar.HOUR_OF_DAY));
        toCalendar.set(Calendar.MINUTE, fromCalendar.get(Calendar.MINUTE));
        toCalendar.set(Calendar.SECOND, fromCalendar.get(Calendar.SECOND));
    }

    public RecurrenceType getRecurrenceType() {
        return recurrenceType;
    }

    /**
     * TimeBlock uses these two checks to send the ordinal types past maskCalendar.
     */
    boolean isLastOrdinal() {
        return getRecurrenceType() == RecurrenceType.LAST_ORDINAL;
    }

    boolean isOrdinal() {
        return getRecurrenceType() == RecurrenceType.ORDINAL;
    }

}
