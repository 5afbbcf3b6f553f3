/*
 * Decides whether a date falls inside a recurring window that starts at a template date and lasts
 * for a duration. The current Masker reduces the template when it is set. spans reduces the
 * candidate date the same way before comparing, so only the fields that repeat count. Ordinal and
 * last-ordinal blocks are not masked; they match weekday, occurrence in the month and time of day
 * directly. Choose the recurrence before the template date, because the template is masked with
 * whichever masker is current.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.Calendar;
import java.util.Date;

public class TimeBlock {
    private Long id;

    /**
     * Holds the current time, unmasked, until a template date is set.
     */
    private Calendar templateCalendar = Calendar.getInstance();

    private Masker masker = new Masker(RecurrenceType.ONE_TIME);

    /**
     * The default window is one second.
     */
    private TimeInterval duration = new Seconds(1);
    private Long timePeriodId;
    private String name = "";

    public boolean spans(Date date) {
        Calendar calendar = getCalendarForTime(date);

        // The ordinal types never reach maskCalendar here; they compare calendar fields directly.
        if ( masker.isLastOrdinal() ) { return compareLastOrdinal(calendar); }
        if ( masker.isOrdinal() ) { return compareOrdinal(calendar); }

        // Masks with the current masker, which matches the template only if setTemplateDate ran
        // under the same recurrence type.
        calendar = masker.maskCalendar(calendar);
        calendar = adjustCalendarWeekToTemplate(calendar);
        return isCalendarWithinDurationOfOther(calendar,templateCalendar);
    }

    /**
     * If the masked calendar ended up in a year before the template's year,
     * moves it into the template's year at week 2.
     */
    private Calendar adjustCalendarWeekToTemplate(Calendar calendar) {
        if ( calendar.get(Calendar.YEAR) < templateCalendar.get(Calendar.YEAR) ) {
            calendar.set(Calendar.YEAR, templateCalendar.get(Calendar.YEAR) );
            calendar.set(Calendar.WEEK_OF_YEAR, 2);
        }
        return calendar;
    }

    /**
     * Requires only that the date is the last occurrence of its weekday in its own month; the
     * template's occurrence number is not checked.
     */
    private boolean compareLastOrdinal(Calendar calendar) {
        return isSameDayOfWeek(calendar)
            && areTimesInSpan(calendar)
            && isLastOrdinalWeekday(calendar);
    }

    private boolean compareOrdinal(Calendar calendar) {
        return isSameDayOfWeek(calendar)
            && isSameDayOfWeekInMonth( calendar )
            && areTimesInSpan(calendar);
    }

    private boolean isSameDayOfWeekInMonth( Calendar calendar ) {
        return (templateCalendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) ==
                calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH));
    }

    private boolean isLastOrdinalWeekday(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_WEEK_IN_MONTH);
    }

    private boolean isSameDayOfWeek(Calendar calendar) {
        return templateCalendar.get(Calendar.DAY_OF_WEEK) == calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The end is the template plus the duration. For a DAILY block whose end hour is before its
     * start hour, when the candidate lies on the template's own day, the end moves back a day and
     * a match means lying outside the gap between end and start. Example: a 22:00 start with 4
     * hours ends at 02:00 the next day, and 2 < 22, so the end becomes 02:00 the same day. Then
     * 23:00 and 01:00 match, but 12:00 falls in the gap and does not.
     */
    private boolean isCalendarWithinDurationOfOther(Calendar calendar, Calendar templateCalendar2) {
        Calendar endCalendar = Calendar.getInstance();
        long time = templateCalendar2.getTime().getTime();
        time += duration.asMillisecondsAsLong();
        endCalendar.setTimeInMillis(time);

        if ( masker.getRecurrenceType() == RecurrenceType.DAILY
                && endCalendar.get(Calendar.HOUR_OF_DAY) < templateCalendar2.get(Calendar.HOUR_OF_DAY)
                && calendar.get(Calendar.DAY_OF_YEAR) == templateCalendar2.get(Calendar.DAY_OF_YEAR)
                && calendar.get(Calendar.YEAR) == templateCalendar2.get(Calendar.YEAR) ) {

            endCalendar.add(Calendar.DAY_OF_MONTH, -1);
            return !isInRange(calendar, endCalendar, templateCalendar2);
        }
        return isInRange(calendar, templateCalendar2, endCalendar);
    }

    private boolean isInRange(Calendar calendar, Calendar templateCalendar2, final Calendar endCalendar) {
        // True when the calendar equals the start by Calendar.equals or lies strictly between the
        // bounds, so a calendar equal to the end is excluded.
        return templateCalendar2.equals(calendar) ||
            (templateCalendar2.before(calendar) && endCalendar.after(calendar));
    }

    private boolean areTimesInSpan(Calendar calendar) {
        // Both copies sit on the epoch date with milliseconds 0, so only hour, minute and second
        // are compared. The masker here is never DAILY, so a window that runs past midnight does
        // not wrap.
        Calendar templateCopy = Calendar.getInstance();
        templateCopy.setTime(new Date(0));
        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(templateCopy.getTime());

        masker.copyHourMinutesSeconds( templateCopy, templateCalendar );
        masker.copyHourMinutesSeconds( calendarCopy, calendar );
        return isCalendarWithinDurationOfOther(calendarCopy, templateCopy);
    }

    private Calendar getCalendarForTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public void setDuration( TimeInterval duration ) { this.duration = duration; }

    /**
     * Each recurrence setter replaces the masker first, so the template is masked with the new
     * type.
     */
    public void setYearlyRecurrence(Date processedTemplate) {
        masker = new Masker(RecurrenceType.YEARLY);
        setTemplateDate(processedTemplate);
    }

    public void setTemplateDate( Date processedTemplate ) {
        templateCalendar = getCalendarForTime(processedTemplate);
        // Masks with whatever masker is current; the ordinal types return a new calendar built
        // from the epoch.
        templateCalendar = masker.maskCalendar(templateCalendar);
    }

    public Date getTemplateDate() { return templateCalendar.getTime(); }

    public void setMonthlyRecurrence(Date processedTemplate) {
        masker = new Masker(RecurrenceType.MONTHLY);
        setTemplateDate(processedTemplate);
    }

    public void setDailyRecurrence(Date processedTemplate) {
        masker = new Masker(RecurrenceType.DAILY);
        setTemplateDate(processedTemplate);
    }

    public void setWeeklyRecurrence(Date processedTemplate) {
        masker = new Masker(RecurrenceType.WEEKLY);
        setTemplateDate(processedTemplate);
    }

    public void setOrdinalRecurrence(Date processedTemplate) {
        masker = new Masker(RecurrenceType.ORDINAL);
        setTemplateDate(processedTemplate);
    }

    public void setLastOrdinalRecurrence(Date processedTemplate) {
        masker = new Masker(RecurrenceType.LAST_ORDINAL);
        setTemplateDate(processedTemplate);
    }

    public TimeInterval getDuration() { return duration; }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public RecurrenceType getRecurrenceType() { return masker.getRecurrenceType(); }

    /**
     * Replaces only the masker; an existing template keeps its earlier mask.
     */
    public void setRecurrenceType(RecurrenceType recurrenceType) { masker = new Masker(recurrenceType); }

    public String getRecurrence() { return getRecurrenceType().name(); }

    /**
     * valueOf throws IllegalArgumentException for a name that matches no RecurrenceType constant.
     */
    public void setRecurrence(String recurrence) { setRecurrenceType(RecurrenceType.valueOf(recurrence)); }

    public Calendar getTemplateCalendar() { return templateCalendar; }

    /**
     * Stored as given, without masking.
     */
    public void setTemplateCalendar(Calendar templateCalendar) { this.templateCalendar = templateCalendar; }

    public Long getTimePeriodId() { return timePeriodId; }

    public void setTimePeriodId(Long timePeriodId) { this.timePeriodId = timePeriodId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getUniqueValueString() {
        StringBuffer buffer = new StringBuffer();
        // A null id is appended as the text "null".
        buffer.append(id);
        return buffer.toString();
    }

    public Integer getDurationAsSeconds() { return duration == null ? null : Integer.valueOf(duration.asSeconds()); }

    /**
     * The argument must not be null, since intValue is called on it.
     */
    public void setDurationAsSeconds(Integer durationAsSeconds) { this.duration = new Seconds(durationAsSeconds.intValue()); }

    /**
     * True when template plus duration ends on another calendar date; for example, a 22:00 start
     * with 4 hours ends at 02:00 the next day and gives true.
     */
    public boolean isDurationSpanMultipleDays() {
        Calendar endTime = Calendar.getInstance();
        Calendar startTime = templateCalendar;
        endTime.setTimeInMillis(startTime.getTimeInMillis() + duration.asMillisecondsAsLong());
        return isSameYearMonthDate(startTime, endTime);
    }

    private boolean isSameYearMonthDate(Calendar startTime, Calendar endTime) {
        // True when the year, month or day of month differ.
        return endTime.get(Calendar.YEAR) != startTime.get(Calendar.YEAR)
            || endTime.get(Calendar.MONTH) != startTime.get(Calendar.MONTH)
            || endTime.get(Calendar.DATE) != startTime.get(Calendar.DATE);
    }

    public boolean isExactlyOneFullCalendarDay() {
        Calendar startTime = templateCalendar;
        // Requires a duration equal to TimeInterval.ONE_DAY and a template starting exactly at
        // midnight, milliseconds included.
        return duration.asSeconds() == TimeInterval.ONE_DAY.asSeconds()
            && startTime.get(Calendar.HOUR_OF_DAY) == 0
            && startTime.get(Calendar.MINUTE) == 0
            && startTime.get(Calendar.SECOND) == 0
            && startTime.get(Calendar.MILLISECOND) == 0;
    }

}
