/*
 * Turns a range name and a current date into start and end dates. createFor copies the current
 * time into a Calendar, sets end to that date and picks one helper per name. The helper moves the
 * shared Calendar and records start, and for the closed past ranges also end. The order of set and
 * add calls inside each helper decides the result.
 */
package com.meldaro.uptime.base.netflow;

import java.util.Calendar;
import java.util.Date;

public class NetFlowDateRange {

    private Date start;
    private Date end;

    public NetFlowDateRange() {

    }

    /**
     * Returns a new range and leaves this instance unchanged. Names match exactly and
     * case-sensitively; an unknown or null name leaves start null, with end at currentDate.
     */
    public NetFlowDateRange createFor(Date currentDate, String timeRange) {
        Calendar template = Calendar.getInstance();
        template.setTimeInMillis(currentDate.getTime());
        NetFlowDateRange dateRange = new NetFlowDateRange();
        dateRange.end = currentDate;

        if ("LastFiveMinutes".equals(timeRange)) {
            moveStartFiveMinutesAgo(template, dateRange);
        } else if ("LastHour".equals(timeRange)) {
            moveStartAnHourAgo(template, dateRange);
        } else if ("Last24Hours".equals(timeRange)) {
            moveStartToOneDayAgo(template, dateRange);
        } else if ("Today".equals(timeRange)) {
            moveToBeginningOfDay(template);
            dateRange.start = template.getTime();
        } else if ("Yesterday".equals(timeRange)) {
            adjustRangeToYesterday(template, dateRange);
        } else if ("ThisWeek".equals(timeRange)) {
            moveToBeginningOfWeek(template, dateRange);
        } else if ("LastWeek".equals(timeRange)) {
            adjustRangeToLastWeek(template, dateRange);
        } else if ("ThisMonth".equals(timeRange)) {
            moveStartToBeginningOfMonth(template, dateRange);
        } else if ("LastMonth".equals(timeRange)) {
            adjustRangeToLastMonth(template, dateRange);
        }

        return dateRange;
    }

    private void moveStartFiveMinutesAgo(Calendar template,
            NetFlowDateRange dateRange) {
        template.add(Calendar.MINUTE, -5);
        dateRange.start = template.getTime();
    }

    private void moveStartAnHourAgo(Calendar template, NetFlowDateRange dateRange) {
        template.add(Calendar.HOUR_OF_DAY, -1);
        dateRange.start = template.getTime();
    }

    private void moveStartToOneDayAgo(Calendar template, NetFlowDateRange dateRange) {
        template.add(Calendar.DAY_OF_YEAR, -1);
        dateRange.start = template.getTime();
    }

    private void moveStartToBeginningOfMonth(Calendar template,
            NetFlowDateRange dateRange) {
        moveToBeginningOfDay(template);
        template.set(Calendar.DAY_OF_MONTH, 1);
        dateRange.start = template.getTime();
    }

    private void adjustRangeToLastMonth(Calendar template,
            NetFlowDateRange dateRange) {
        // Stepping back a month before setting day 1 keeps the start in the previous month even
        // from a day that month lacks. From March 31 the Calendar clamps to the end of February,
        // then moves to February 1.
        template.add(Calendar.MONTH, -1);
        moveToBeginningOfDay(template);
        template.set(Calendar.DAY_OF_MONTH, 1);
        dateRange.start = template.getTime();
        // getActualMaximum reads the length of the month now held, which is 30 for April. So from
        // 2010-05-28 the range is 2010-04-01 00:00:00 to 2010-04-30 23:59:59.
        int lastDayOfMonth = template.getActualMaximum(Calendar.DAY_OF_MONTH);
        template.set(Calendar.DAY_OF_MONTH, lastDayOfMonth);
        moveToLastSecondOfDay(template);
        dateRange.end = template.getTime();
    }

    private void adjustRangeToLastWeek(Calendar template, NetFlowDateRange dateRange) {
        // Steps back a week, then reuses moveToBeginningOfWeek to reach that week's Sunday.
        // Setting Saturday afterwards ends the same Sunday-first week, giving 2010-05-16 00:00:00
        // to 2010-05-22 23:59:59 from Friday 2010-05-28.
        template.add(Calendar.WEEK_OF_YEAR, -1);
        moveToBeginningOfWeek(template, dateRange);
        dateRange.start = template.getTime();
        moveToLastSecondOfDay(template);
        template.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        dateRange.end = template.getTime();
    }

    private void adjustRangeToYesterday(Calendar template, NetFlowDateRange dateRange) {
        // Midnight comes before the day step, so the range covers the whole previous calendar day.
        moveToBeginningOfDay(template);
        template.add(Calendar.DAY_OF_YEAR, -1);
        dateRange.start = template.getTime();
        moveToLastSecondOfDay(template);
        dateRange.end = template.getTime();
    }

    private void moveToBeginningOfWeek(Calendar template, NetFlowDateRange dateRange) {
        // Fixing Sunday as the first day makes the DAY_OF_WEEK set land on the Sunday that starts
        // the week in any default locale, for example 2010-05-23 for Friday 2010-05-28.
        template.setFirstDayOfWeek(Calendar.SUNDAY);
        moveToBeginningOfDay(template);
        template.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        dateRange.start = template.getTime();
    }

    private void moveToBeginningOfDay(Calendar template) {
        template.set(Calendar.HOUR_OF_DAY, 0);
        template.set(Calendar.MINUTE, 0);
        template.set(Calendar.SECOND, 0);
    }

    private void moveToLastSecondOfDay(Calendar template) {
        template.set(Calendar.HOUR_OF_DAY, 23);
        template.set(Calendar.MINUTE, 59);
        template.set(Calendar.SECOND, 59);
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

}
