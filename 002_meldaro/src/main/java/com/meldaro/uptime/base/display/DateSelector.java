/*
 * Works out the start and end Calendars of a report time range from a range type and its options.
 * Both begin as the clock's current time at construction. process then either takes the parsed
 * explicit dates or mutates the two calendars in place, applying quick offsets or relative day,
 * week and month boundaries. The setters must therefore run before process, and a second process
 * call shifts the already-moved calendars again. getEnd clamps the end to the current time, while
 * getRequestedEnd returns it unclamped.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.event.Clock;
import com.meldaro.uptime.base.reportform.TolerantDateParser;

import java.util.Calendar;
import java.util.Date;

public class DateSelector {

    private Clock clock = new Clock();

    private Calendar start;
    private Calendar end;
    private Calendar explicitStart;
    private Calendar explicitEnd;

    private String rangeType;
    private String relativeOption;
    private String quickOption;
    private int quickValue;
    private final TolerantDateParser dateParser = new TolerantDateParser();

    public DateSelector() {
        this(new Clock());
    }

    public DateSelector(Clock clock) {
        this.clock = clock;
        start = clock.getNowAsCalendar();
        end = clock.getNowAsCalendar();
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public void setExplicitStart (String startDate) {
        this.explicitStart = parseStringToCalendar(startDate);
    }

    /**
     * Starts from the clock's calendar so the result keeps its time zone and week settings; a null
     * string, or one for which the parser returns null, gives null.
     */
    private Calendar parseStringToCalendar(String datetimeString) {
        if (datetimeString == null) {
            return null;
        }

        Calendar calendar = clock.getNowAsCalendar();
        Date date = dateParser.parseDate(datetimeString);
        if (date == null) {
            return null;
        }
        calendar.setTime(date);

        return calendar;
    }

    public void setExplicitEnd (String endDate) {
        explicitEnd = parseStringToCalendar(endDate);
    }

    public Calendar getStart() {
        return start;
    }

    public Calendar getEnd() {
        return calculateEarliestEndDatetime(end);
    }

    public void process() {
        if ("explicit".equals(rangeType)) {
            // A failed parse leaves start or end null here, and getEnd then returns null too.
            start = explicitStart;
            end = explicitEnd;
        } else if ("quick".equals(rangeType)) {
            getQuickDate();
        } else if ("relative".equals(rangeType)) {
            getRelativeDate();
        } else {
            // Only an unset or unknown range type is an error; an unknown quick or relative option
            // leaves both calendars at construction time.
            throw new RuntimeException("No range type provided");
        }
    }

    public boolean isTimeRangeEndAtRightNow() {
        return "quick".equals(rangeType);
    }

    private void getQuickDate() {
        if ("day".equals(quickOption)) {
            getQuickDateDay();
        } else if ("week".equals(quickOption)) {
            getQuickDateWeek();
        } else if ("month".equals(quickOption)) {
            getQuickDateMonth();
        }
    }

    private void getQuickDateMonth() {
        // A month counts as 30 days, so a quickValue of 2 moves start back 60 days whatever the
        // month lengths are.
        start.add(Calendar.DAY_OF_YEAR, -quickValue * 30);
    }

    private void getQuickDateWeek() {
        // Adding to a week field moves the date 7 days per unit, so a value of 3 goes back 21
        // days.
        start.add(Calendar.WEEK_OF_MONTH, - quickValue);
    }

    private void getQuickDateDay() {
        start.add(Calendar.DATE, - quickValue);
    }

    private void getRelativeDate() {
        if ("today".equals(relativeOption)) {
            getRelativeDateToday();
        } else if ("yesterday".equals(relativeOption)) {
            getRelativeDateYesterday();
        } else if ("thisweek".equals(relativeOption)) {
            getRelativeDateThisWeek();
        } else if ("lastweek".equals(relativeOption)) {
            getRelativeDateLastWeek();
        } else if ("thismonth".equals(relativeOption)) {
            getRelativeDateThisMonth();
        } else if ("lastmonth".equals(relativeOption)) {
            getRelativeDateLastMonth();
        }
    }

    private void getRelativeDateLastMonth() {
        // Day 1 is set before the month is subtracted, so the day never needs clamping;
        // end.set(DATE, 0) relies on lenient resolution to reach the last day of the previous
        // month.
        setStartHourMinSecondToZero();
        start.set(Calendar.DATE, 1);
        start.add(Calendar.MONTH, -1);

        setEndHourMinSecondToEnd();
        end.set(Calendar.DATE, 0);
    }

    /**
     * Only hour, minute and second change here and in the start helper; milliseconds keep whatever
     * the clock supplied.
     */
    private void setEndHourMinSecondToEnd() {
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
    }

    private void setStartHourMinSecondToZero() {
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
    }

    private void getRelativeDateThisMonth() {
        setStartHourMinSecondToZero();
        start.set(Calendar.DATE, 1);
    }

    private void getRelativeDateLastWeek() {
        setStartHourMinSecondToZero();
        // Making Sunday the first day of the week resolves DAY_OF_WEEK within a Sunday-to-Saturday
        // week even when the locale starts weeks on Monday.
        start.setFirstDayOfWeek(Calendar.SUNDAY);
        start.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        start.add(Calendar.WEEK_OF_YEAR, -1);

        setEndHourMinSecondToEnd();
        end.setFirstDayOfWeek(Calendar.SUNDAY);
        // End moves back a week first and then to Saturday, the last day of that Sunday-based
        // week.
        end.add(Calendar.WEEK_OF_YEAR, -1);
        end.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
    }

    private void getRelativeDateThisWeek() {
        setStartHourMinSecondToZero();
        start.setFirstDayOfWeek(Calendar.SUNDAY);
        start.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
    }

    private void getRelativeDateYesterday() {
        start.add(Calendar.DATE, -1);
        setStartHourMinSecondToZero();

        end.add(Calendar.DATE, -1);
        setEndHourMinSecondToEnd();
    }

    private void getRelativeDateToday() {
        setEndHourMinSecondToEnd();
        setStartHourMinSecondToZero();
    }
    
    private Calendar calculateEarliestEndDatetime(Calendar end) {
        Calendar nowCal = clock.getNowAsCalendar();
        // An end later than now, such as 23:59:59 for today, is replaced by now; a null end passes
        // through.
        if (end != null && end.compareTo(nowCal) > 0) {
            return nowCal;
        } else {
            return end;
        }
    }

    public void setRelativeOption(String relativeOption) {
        this.relativeOption = relativeOption;

    }

    public void setQuickOption(String quickOption) {
        this.quickOption = quickOption;
    }

    public void setQuickValue(int quickValue) {
        this.quickValue = quickValue;
    }

    public Calendar getRequestedEnd() {
        return this.end;
    }
}
