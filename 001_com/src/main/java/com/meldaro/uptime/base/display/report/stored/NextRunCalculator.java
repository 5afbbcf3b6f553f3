/*
 * Computes the next time a scheduled report runs, from the time of its last run and a set of
 * schedule properties. setParameters() reads and checks the properties and setLastRun() supplies
 * the reference time. nextRun() then applies the daily, weekly or monthly rule, and calling it
 * before setLastRun() throws. Each rule starts from a copy of the last run moved to the configured
 * start hour and minute, with seconds cleared.
 */
package com.meldaro.uptime.base.display.report.stored;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class NextRunCalculator {

    private String schedulePeriod = null;
    private String monthlyWeek = null;
    private String dailyWeekDays = null;
    private String dailyNumDays = null;
    private String monthlyDaysNumMonths = null;
    private String monthlyDayOfWeek = null;
    private String weeklyNumWeeks = null;
    private String monthlyWeekNumMonths = null;
    private String monthlyDay = null;
    private String startTimeHour = null;
    private String startTimeMinute = null;
    private String monthlyType = null;
    /**
     * Selected weekdays as Calendar DAY_OF_WEEK numbers, sorted ascending by setParameters(); only
     * the weekly rule uses them.
     */
    private List<Integer> weeklyDay = new ArrayList<Integer>();
    /**
     * When true, the weekly rule looks one week ahead instead of weekly_num_weeks weeks.
     */
    private boolean firstRunCalculation = false;
    private Calendar lastRun = null;

    public void setLastRun(Calendar currentRun) {
        lastRun = currentRun;
    }

    /**
     * All twelve properties must be present even when the chosen period does not use them; a
     * missing one throws IllegalArgumentException naming it.
     */
    public void setParameters(Properties parameters) {
        schedulePeriod = parameters.getProperty("schedulePeriod");
        validateParameter(schedulePeriod, "schedulePeriod");
        monthlyWeek = parameters.getProperty("monthly_week");
        validateParameter(monthlyWeek, "monthly_week");
        dailyWeekDays = parameters.getProperty("daily_week_days");
        validateParameter(dailyWeekDays, "daily_week_days");
        dailyNumDays = parameters.getProperty("daily_num_days");
        validateParameter(dailyNumDays, "daily_num_days");
        monthlyDaysNumMonths = parameters.getProperty("monthly_days_num_months");
        validateParameter(monthlyDaysNumMonths, "monthly_days_num_months");
        monthlyDayOfWeek = parameters.getProperty("monthly_day_of_week");
        validateParameter(monthlyDayOfWeek, "monthly_day_of_week");
        weeklyNumWeeks = parameters.getProperty("weekly_num_weeks");
        validateParameter(weeklyNumWeeks, "weekly_num_weeks");
        monthlyWeekNumMonths = parameters.getProperty("monthly_week_num_months");
        validateParameter(monthlyWeekNumMonths, "monthly_week_num_months");
        monthlyDay = parameters.getProperty("monthly_day");
        validateParameter(monthlyDay, "monthly_day");
        startTimeHour = parameters.getProperty("starttimehour");
        validateParameter(startTimeHour, "starttimehour");
        startTimeMinute = parameters.getProperty("starttimeminute");
        validateParameter(startTimeMinute, "starttimeminute");
        monthlyType = parameters.getProperty("monthly_type");
        validateParameter(monthlyType, "monthly_type");
        // Each weekly day sits under its own key starting with weekly_day[. At least one is
        // required, and they are sorted so candidates come out in day order.
        if ("weekly".equals(schedulePeriod)) {
            Set keySet = parameters.keySet();
            for (Object o : keySet) {
                String key = (String) o;
                if (key.startsWith("weekly_day[")) {
                    String val = parameters.getProperty(key);
                    weeklyDay.add(new Integer(val));
                }
            }
            if (weeklyDay.size() == 0) {
                throw new IllegalArgumentException("Expected at least one day to be selected");
            }
            Collections.sort(weeklyDay);
        }
    }

    private void validateParameter(String testable, String whatName) {
        if (testable == null) {
            throw new IllegalArgumentException("The " + whatName + " property can't be null");
        }
    }

    /**
     * Returns null when schedulePeriod is not daily, weekly or monthly.
     */
    public Calendar nextRun() {
        if (lastRun == null) {
            throw new IllegalStateException("Current date not set");
        }
        Calendar nextRun = null;
        String period = schedulePeriod;
        if (period != null && "daily".equals(period)) {
            nextRun = getNextDailyRun();
        } else if (period != null && "weekly".equals(period)) {
            nextRun = getNextWeeklyRun();
        } else if (period != null && "monthly".equals(period)) {
            nextRun = getNextMonthlyRun();
        }
        return nextRun;

    }

    private Calendar getNextMonthlyRun() {
        Calendar proto = getProtoCalendar();
        Calendar next = Calendar.getInstance();
        next.setTime(proto.getTime());
        // A day_of_month schedule is clamped to the month's length, e.g. monthly_day 31 in April
        // gives the 30th. If the last run is before this month's slot, that slot is used;
        // otherwise the month advances by monthly_days_num_months.
        if ("day_of_month".equals(monthlyType)) {
            Integer nextDayOfMonth = Integer.parseInt(monthlyDay);
            Integer nextInc = new Integer(monthlyDaysNumMonths);
            proto.set(Calendar.DAY_OF_MONTH, Math.min(nextDayOfMonth, proto.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (lastRun.before(proto)) {
                next.set(Calendar.DAY_OF_MONTH, Math.min(nextDayOfMonth, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                next.set(Calendar.DAY_OF_MONTH, 1);
                next.add(Calendar.MONTH, nextInc);
                next.set(Calendar.DAY_OF_MONTH, Math.min(nextDayOfMonth, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        } else if ("weekday".equals(monthlyType)) {
            Integer weekIndex = new Integer(monthlyWeek);
            Integer day = new Integer(monthlyDayOfWeek);
            Integer monthIncr = new Integer(monthlyWeekNumMonths);
            findValidDayOfWeekInMonth(next, weekIndex, day);
            // The weekday rule first tries this month's matching date. If the last run is at or
            // after it, the month advances by monthly_week_num_months and the date is found again
            // in that month.
            if (lastRun.after(next) || lastRun.equals(next)) {
                next.add(Calendar.MONTH, monthIncr);
                findValidDayOfWeekInMonth(next, weekIndex, day);
            }
        }
        return next;
    }

    private void findValidDayOfWeekInMonth(Calendar next, Integer weekIndex, Integer day) {
        if ((weekIndex).intValue() < 0) { // negative index means the last such weekday of the month
            int lastDayOfMonth = next.getActualMaximum(Calendar.DAY_OF_MONTH);
            next.set(Calendar.DAY_OF_MONTH, lastDayOfMonth);
            int curDayOfWeek = next.get(Calendar.DAY_OF_WEEK);
            // If the last day falls earlier in the week than the target, the target lies in the
            // previous week. E.g. with a Sunday-first week, a month ending on Tuesday the 30th and
            // a Friday target steps back to the 23rd, then lands on Friday the 26th.
            if (curDayOfWeek < (day).intValue()) {
                next.add(Calendar.WEEK_OF_MONTH, -1);
            }
            next.set(Calendar.DAY_OF_WEEK, (day).intValue());
        } else if ((weekIndex).intValue() == 1) {
            next.set(Calendar.DAY_OF_MONTH, 1);
            int curDayOfWeek = next.get(Calendar.DAY_OF_WEEK);
            // If the 1st falls later in the week than the target, the first match is in the
            // following week. E.g. with a Sunday-first week, a 1st on Friday and a Tuesday target
            // step to the 8th, then Tuesday of that week is the 5th.
            if (curDayOfWeek > (day).intValue()) {
                next.add(Calendar.WEEK_OF_MONTH, 1);
            }
            next.set(Calendar.DAY_OF_WEEK, (day).intValue());
        } else {
            next.set(Calendar.DAY_OF_MONTH, 1);
            // offset counts the days from the 1st to the first matching weekday, then whole weeks
            // are added. E.g. 1st on Friday (6), Tuesday (3), weekIndex 3: (3 - 6 + 7) % 7 = 4
            // gives the 5th, plus 14 days gives the 19th.
            int offset = ((day).intValue() - next.get(Calendar.DAY_OF_WEEK) + 7) % 7;
            next.add(Calendar.DAY_OF_MONTH, offset + 7 * ((weekIndex).intValue() - 1));
        }
    }

    /**
     * Builds candidates for each selected day in the last run's week and again weekly_num_weeks
     * (or 1) weeks later, then returns the first one after the last run. E.g. Monday and Thursday
     * with a Wednesday last run give this Thursday. If no candidate is later, the start-time copy
     * is returned.
     */
    private Calendar getNextWeeklyRun() {
        Calendar now = getProtoCalendar();
        List<Calendar> nextList = new ArrayList<Calendar>();
        Integer numWeeks = new Integer(weeklyNumWeeks);
        Calendar temp;
        temp = (Calendar) now.clone();
        for (Integer dayInt : weeklyDay) {
            temp.set(Calendar.DAY_OF_WEEK, dayInt);
            nextList.add((Calendar)temp.clone());
        }
        int incMonthBy = numWeeks;
        if (firstRunCalculation) {
            incMonthBy = 1;
        }
        temp.add(Calendar.WEEK_OF_YEAR, incMonthBy);
        for (Integer dayInt : weeklyDay) {
            temp.set(Calendar.DAY_OF_WEEK, dayInt);
            nextList.add((Calendar)temp.clone());
        }
        for (Calendar calendar : nextList) {
            if (calendar.after(lastRun)) {
                now = calendar;
                break;
            }
        }
        return now;
    }

    private Calendar getNextDailyRun() {
        Calendar proto = getProtoCalendar();
        // Every weekday: the day after the last run, moved past a weekend, so a Friday run is
        // followed by Monday (Saturday + 2, Sunday + 1).
        if ("everyweekday".equals(dailyWeekDays)) { // Mon-Fri
            proto.add(Calendar.DAY_OF_YEAR, 1);
            if (proto.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                proto.add(Calendar.DAY_OF_YEAR, 2);
            } else if (proto.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                proto.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else if ("everyday".equals(dailyWeekDays)) {
            // Every N days: today's start time is kept if it is still after the last run;
            // otherwise daily_num_days days are added. E.g. a 10:00 last run with a 09:00 start
            // gives 09:00 N days later.
            if (lastRun.equals(proto) || lastRun.after(proto)) {
                Integer days = new Integer(dailyNumDays);
                proto.add(Calendar.DAY_OF_YEAR, days);
            }
        }
        return proto;
    }

    private Calendar getProtoCalendar() {
        Calendar proto = Calendar.getInstance();
        proto.setTime(this.lastRun.getTime());
        Integer hour = new Integer(startTimeHour);
        Integer minute = new Integer(startTimeMinute);
        proto.set(Calendar.HOUR_OF_DAY, hour.intValue());
        proto.set(Calendar.MINUTE, minute.intValue());
        proto.set(Calendar.SECOND, 0);
        return proto;
    }

    public boolean isFirstRunCalculation() {
        return firstRunCalculation;
    }

    public void setFirstRunCalculation(boolean firstRunCalculation) {
        this.firstRunCalculation = firstRunCalculation;
    }

}
