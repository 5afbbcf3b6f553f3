/*
 * Decides whether an instant falls inside a block that starts at a template time and lasts for a
 * duration. The block can also repeat yearly, monthly, daily, weekly, or on the nth or last
 * weekday of a month. The recurrence setters swap the Masker and then mask the template, so the
 * template is stored already masked. spans masks the checked time the same way and tests it
 * against the half-open range from the template to the template plus the duration. Ordinal kinds
 * skip date masking and compare weekday, weekday position and time of day instead.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.Calendar;
import java.util.Date;

public class TimeBlock {
    private Long id;
    /**
     * Defaults: the template is the current time, the type is ONE_TIME and the duration is one
     * second.
     */
    private Calendar templateCalendar = Calendar.getInstance();
    private Masker masker = new Masker(RecurrenceType.ONE_TIME);
    private TimeInterval duration = new Seconds(1);
    private Long timePeriodId;
    private String name = "";

    public boolean spans(Date time) {
        Calendar calendar = getCalendarForTime(time);

        // Ordinal kinds return here and never reach the masking below.
        if (masker.isLastOrdinal()) {
            return compareLastOrdinal(calendar);
        } else if (masker.isOrdinal()) {
            return compareOrdinal(calendar);
        }

        calendar = masker.maskCalendar(calendar);
        calendar = adjustCalendarWeekToTemplate(calendar);
        return isCalendarWithinDurationOfOther(calendar, templateCalendar);
    }

    private Calendar adjustCalendarWeekToTemplate(Calendar calendar) {
        // A masked calendar that ends up in an earlier year than the template is moved to the template's year
        // and into its second week, so a block starting late in the previous year can still be matched.

        if (calendar.get(Calendar.YEAR) < templateCalendar.get(Calendar.YEAR)) {
            calendar.set(Calendar.YEAR, templateCalendar.get(Calendar.YEAR));
            calendar.set(Calendar.WEEK_OF_YEAR, 2);
        }

        return calendar;
    }

    private boolean compareLastOrdinal(Calendar calendar) {
        return isSameDayOfWeek(calendar)
                && areTimesInSpan(calendar)
                && isLastOrdinalWeekday(calendar);
    }

    private boolean compareOrdinal(Calendar calendar) {
        return isSameDayOfWeek(calendar)
                && isSameDayOfWeekInMonth(calendar)
                && areTimesInSpan(calendar);
    }

    private boolean isSameDayOfWeekInMonth(Calendar calendar) {
        return templateCalendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) == calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
    }

    private boolean isLastOrdinalWeekday(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_WEEK_IN_MONTH);
    }

    private boolean isSameDayOfWeek(Calendar calendar) {
        return templateCalendar.get(Calendar.DAY_OF_WEEK) == calendar.get(Calendar.DAY_OF_WEEK);
    }

    private boolean isCalendarWithinDurationOfOther(Calendar calendar, Calendar startCalendar) {
        Calendar endCalendar = Calendar.getInstance();
        long time = startCalendar.getTime().getTime();
        time += duration.asMillisecondsAsLong();

        endCalendar.setTimeInMillis(time);

        // A daily block whose end lands at an earlier hour than its start crosses midnight. For a
        // checked time on the template's day, the end is moved back to that same day and the
        // answer is inverted. Example: a start of 23:50 with 60 minutes ends at 00:50. After the
        // move, the gap from 00:50 to 23:50 holds 12:00 but not 00:00, so 00:00 spans and 12:00
        // does not.
        if (masker.getRecurrenceType() == RecurrenceType.DAILY
                && endCalendar.get(Calendar.HOUR_OF_DAY) < startCalendar.get(Calendar.HOUR_OF_DAY)
                && calendar.get(Calendar.DAY_OF_YEAR) == startCalendar.get(Calendar.DAY_OF_YEAR)
                && calendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR)) {

            endCalendar.add(Calendar.DATE, -1);

            return !isInRange(calendar, endCalendar, startCalendar);
        }

        return isInRange(calendar, startCalendar, endCalendar);
    }

    private boolean isInRange(Calendar calendar, Calendar startCalendar, Calendar endCalendar) {
        // Closed at the start and open at the end: a time equal to the start counts, a time equal
        // to the end does not.
        return (startCalendar.equals(calendar) || startCalendar.before(calendar) && endCalendar.after(calendar));
    }

    /**
     * Both copies start at the epoch and take only hour, minute and second, so the date is ignored
     * and only the time of day is tested against the duration. Only ordinal callers reach this, so
     * the daily midnight branch is never taken here.
     */
    private boolean areTimesInSpan(Calendar calendar) {
        Calendar templateCopy = Calendar.getInstance();
        templateCopy.setTime(new Date(0));
        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(templateCopy.getTime());

        masker.copyHourMinutesSeconds(templateCopy, templateCalendar);
        masker.copyHourMinutesSeconds(calendarCopy, calendar);
        return isCalendarWithinDurationOfOther(calendarCopy, templateCopy);
    }

    private Calendar getCalendarForTime(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        return calendar;
    }

    public void setDuration(TimeInterval seconds) {
        this.duration = seconds;
    }

    public void setYearlyRecurrence(Date templateDate) {
        masker = new Masker(RecurrenceType.YEARLY);
        setTemplateDate(templateDate);
    }

    /**
     * Masks with the current masker, so the recurrence type must be set first; calling this before
     * setRecurrenceType keeps the old type's masking.
     */
    public void setTemplateDate(Date templateDate) {
        templateCalendar = getCalendarForTime(templateDate);
        templateCalendar = masker.maskCalendar(templateCalendar);
    }
    
    public Date getTemplateDate(){
        return templateCalendar.getTime();
    }

    public void setMonthlyRecurrence(Date templateDate) {
        masker = new Masker(RecurrenceType.MONTHLY);
        setTemplateDate(templateDate);
    }

    public void setDailyRecurrence(Date templateDate) {
        masker = new Masker(RecurrenceType.DAILY);
        setTemplateDate(templateDate);
    }

    public void setWeeklyRecurrence(Date templateDate) {
        masker = new Masker(RecurrenceType.WEEKLY);
        setTemplateDate(templateDate);
    }

    public void setOrdinalRecurrence(Date templateDate) {
        masker = new Masker(RecurrenceType.ORDINAL);
        setTemplateDate(templateDate);
    }

    public void setLastOrdinalRecurrence(Date templateDate) {
        masker = new Masker(RecurrenceType.LAST_ORDINAL);
        setTemplateDate(templateDate);
    }

    public TimeInterval getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public RecurrenceType getRecurrenceType() {
        return masker.getRecurrenceType();
    }

    /**
     * Changes the type without re-masking the stored template.
     */
    public void setRecurrenceType(RecurrenceType recurrenceType) {
        this.masker = new Masker(recurrenceType);
    }

    public String getRecurrence() {
        return getRecurrenceType().name();
    }

    /**
     * valueOf throws IllegalArgumentException for any name that is not a RecurrenceType constant.
     */
    public void setRecurrence(String recurrence) {
        this.setRecurrenceType(RecurrenceType.valueOf(recurrence));
    }

    public Calendar getTemplateCalendar() {
        return templateCalendar;
    }

    public void setTemplateCalendar(Calendar templateCalendar) {
        this.templateCalendar = templateCalendar;
    }

    public Long getTimePeriodId() {
        return timePeriodId;
    }

    public void setTimePeriodId(Long timePeriodId) {
        this.timePeriodId = timePeriodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUniqueValueString() {
        // Built from the id alone; a null id yields the text "null".
        StringBuilder buffer = new StringBuilder();
        buffer.append(id);
        return buffer.toString();
    }

    public Integer getDurationAsSeconds() {
        // Null only when null was passed to setDuration; setDurationAsSeconds always stores a
        // Seconds object.
        if (duration == null) {
            return null;
        }
        return duration.asSeconds();
    }

    public void setDurationAsSeconds(Integer seconds) {
        this.duration = new Seconds(seconds);
    }

    /**
     * Adds the duration to the template and returns true when the end falls on a different
     * calendar date; for example, 23:00 plus two hours ends on the next day.
     */
    public boolean isDurationSpanMultipleDays() {
        Calendar endTime = Calendar.getInstance();
        Calendar startTime = templateCalendar;
        endTime.setTimeInMillis(startTime.getTimeInMillis() + duration.asMillisecondsAsLong());

        return isSameYearMonthDate(startTime, endTime);
    }

    /**
     * Returns true when the year, the month or the date differs between the two calendars.
     */
    private boolean isSameYearMonthDate(Calendar startTime, Calendar endTime) {
        return (
                (endTime.get(Calendar.YEAR) != startTime.get(Calendar.YEAR))
                        || (endTime.get(Calendar.MONTH) != startTime.get(Calendar.MONTH))
                        || (endTime.get(Calendar.DATE) != startTime.get(Calendar.DATE))
        );
    }

    /**
     * returns true iff this time block starts at 00:00, and is exactly one day long.
     * @return whether this time block is exactly a full calendar day
     */
    public boolean isExactlyOneFullCalendarDay() {
        Calendar startTime = templateCalendar;
        // The milliseconds must be zero too, not only hours, minutes and seconds.
        return duration.asSeconds() == TimeInterval.ONE_DAY.asSeconds()
                && startTime.get(Calendar.HOUR_OF_DAY) == 0
                && startTime.get(Calendar.MINUTE) == 0
                && startTime.get(Calendar.SECOND) == 0
                && startTime.get(Calendar.MILLISECOND) == 0;
    }
}
