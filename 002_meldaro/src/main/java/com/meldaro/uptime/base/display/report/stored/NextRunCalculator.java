package com.meldaro.uptime.base.display.report.stored;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Calculates the next time that we should run an emailed report.
 */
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
     * Holds the weekly_day values in ascending order, so candidate dates are built in calendar
     * order.
     */
    private final List<Integer> weeklyDay = new ArrayList<Integer>();
    /**
     * When set, the weekly schedule looks only one week ahead instead of weekly_num_weeks.
     */
    private boolean firstRunCalculation = false;
    private Calendar lastRun = null;

    public NextRunCalculator() {
        super();
    }

    /**
     * @param currentRun
     *            The date/time to start calculating the next run for.
     */
    public void setLastRun(Calendar currentRun) {
        lastRun = currentRun;
    }

    /**
     * @param parameters
     *            The report special options that will be used to calculate the next run date.
     */
    public void setParameters(Properties parameters) {

        Set keySet;
        String key, val;

        // Every field is required for every schedule type, so even a daily schedule needs the
        // monthly keys present.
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

        if ("weekly".equals(schedulePeriod)) {
            // weekly report, so we'll be needing the "weekly_day" entries.
            // They are stored like in a map, e.g.
            // weekly_day[0] => 2, (to mean Monday)

            keySet = parameters.keySet();
            // Only key prefixes are matched. Values are Calendar day-of-week numbers, so a
            // non-numeric value throws NumberFormatException.
            for (Object o : keySet) {
                key = (String) o;
                if (key.startsWith("weekly_day[")) {
                    val = parameters.getProperty(key);
                    weeklyDay.add(new Integer(val));
                }
            }

            if (weeklyDay.isEmpty()) {
                throw new IllegalArgumentException("Expected at least one day to be selected");
            }

            // Sorting matters because getNextWeeklyRun takes the first candidate after lastRun.
            Collections.sort(weeklyDay);
        }
    }

    private void validateParameter(String testable, String whatName) {
        if (testable == null) {
            throw new IllegalArgumentException("The " + whatName + " property can't be null");
        }
    }

    /**
     * @return The next run date and time.
     */
    public Calendar nextRun() {
        if (lastRun == null) {
            throw new IllegalStateException("Current date not set");
        }

        Calendar nextRun = null;
        String period = schedulePeriod;

        // Any other period, including an unrecognised one, returns null.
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
        Calendar proto = getProtoCalendar(); // everything has same time...
        Calendar next = Calendar.getInstance();
        next.setTime(proto.getTime());

        // For any monthly_type other than these two, the result is lastRun's date at the start
        // time.
        if ("day_of_month".equals(monthlyType)) {

            Integer nextDayOfMonth = Integer.parseInt(monthlyDay);
            Integer nextInc = new Integer(monthlyDaysNumMonths);

            proto.set(Calendar.DATE, Math.min(nextDayOfMonth.intValue(), proto.getActualMaximum(Calendar.DATE)));

            // Example: last run on the 3rd, run day 15 gives the 15th of this month. Last run on
            // the 20th with a 2-month step gives the 15th two months on. A run day past the
            // month's end gives the month's last day.
            if (lastRun.before(proto)) {
                // lastrun occurred before this month's run day, so run on that
                // day of the month, else run on that day after X months
                next.set(Calendar.DATE, Math.min(nextDayOfMonth.intValue(), next.getActualMaximum(Calendar.DATE)));
            } else {
                next.set(Calendar.DATE, 1);
                next.add(Calendar.MONTH, nextInc);
                next.set(Calendar.DATE, Math.min(nextDayOfMonth.intValue(), next.getActualMaximum(Calendar.DATE)));
            }
        } else if ("weekday".equals(monthlyType)) {

            Integer weekIndex = new Integer(monthlyWeek);
            Integer day = new Integer(monthlyDayOfWeek);
            Integer monthIncr = new Integer(monthlyWeekNumMonths);

            // Picks the configured weekday in lastRun's month, keeping the start time.
            findValidDayOfWeekInMonth(next, weekIndex, day);

            // if this month's date isn't after lastrun,
            // then we need X months from now
            if (lastRun.after(next) || lastRun.equals(next)) {
                next.add(Calendar.MONTH, monthIncr);
                findValidDayOfWeekInMonth(next, weekIndex, day);
            }
        }
        return next;
    }

    private void findValidDayOfWeekInMonth(Calendar next, Integer weekIndex, Integer day) {
        // A negative week index means the last such weekday of the month.
        if (weekIndex.intValue() < 0) {
            // get the last day for current month
            // then go back a week if needed now
            int lastDayOfMonth = next.getActualMaximum(Calendar.DATE);
            next.set(Calendar.DATE, lastDayOfMonth);
            int curDayOfWeek = next.get(Calendar.DAY_OF_WEEK);
            // Day numbers run Sunday 1 to Saturday 7. If the month ends before the target weekday
            // in its last week, the last occurrence is in the week before.
            if (curDayOfWeek < day.intValue()) {
                next.add(Calendar.WEEK_OF_MONTH, -1);
            }
            next.add(Calendar.DATE, day.intValue() - curDayOfWeek);
        } else if (weekIndex.intValue() == 1) {
            // first monday/tuesday whatever...
            next.set(Calendar.DATE, 1);
            int curDayOfWeek = next.get(Calendar.DAY_OF_WEEK);
            if (curDayOfWeek > day.intValue()) {
                // the first such day is in the 2nd week, fwd 1 week
                next.add(Calendar.WEEK_OF_MONTH, 1);
            }
            next.add(Calendar.DATE, day.intValue() - curDayOfWeek);
        } else {
            // assumes the requested week exists in this month; counts from the first such weekday
            next.set(Calendar.DATE, 1);
            int offset = (day.intValue() - next.get(Calendar.DAY_OF_WEEK) + 7) % 7;
            next.add(Calendar.DATE, offset + 7 * (weekIndex.intValue() - 1));
        }
    }

    private Calendar getNextWeeklyRun() {
        Calendar now = getProtoCalendar();
        List<Calendar> nextList = new ArrayList<Calendar>();
        Integer numWeeks = new Integer(weeklyNumWeeks);

        // cycle through this week
        Calendar temp = (Calendar) now.clone();
        // Candidates for the current week come first, then those for the week numWeeks ahead.
        // Their order is what makes the first match the earliest.
        for (Integer dayInt : weeklyDay) {
            temp.set(Calendar.DAY_OF_WEEK, dayInt.intValue());
            nextList.add((Calendar)temp.clone());
        }

        // get next run on the next week
        int incMonthBy = numWeeks;
        if (firstRunCalculation) {
            incMonthBy = 1;
        }
        temp.add(Calendar.WEEK_OF_YEAR, incMonthBy);
        for (Integer dayInt : weeklyDay) {
            temp.set(Calendar.DAY_OF_WEEK, dayInt.intValue());
            nextList.add((Calendar)temp.clone());
        }

        // now, task is simply compare lastrun against nextList and see which
        // one is the next occuring one
        for (Calendar calendar : nextList) {
            // If no candidate is after lastRun, lastRun's date at the start time is returned.
            if (calendar.after(lastRun)) {
                now = calendar;
                break;
            }
        }
        return now;
    }

    private Calendar getNextDailyRun() {
        Calendar proto = getProtoCalendar(); // everything has same time...
        // Any dailyWeekDays value other than these two returns lastRun's date at the start time.
        if ("everyweekday".equals(dailyWeekDays)) {

            // next run increments 1 day, skipping the weekend
            proto.add(Calendar.DAY_OF_YEAR, 1);
            // Calendar.SATURDAY is 7 and Calendar.SUNDAY is 1, so a Saturday gets +2 and a Sunday
            // +1, both landing on Monday.
            if (proto.get(Calendar.DAY_OF_WEEK) == 7) {
                // proto is a saturday, skip 2 to monday
                proto.add(Calendar.DAY_OF_YEAR, 2);
            } else if (proto.get(Calendar.DAY_OF_WEEK) == 1) {
                proto.add(Calendar.DAY_OF_YEAR, 1);
            }

        } else if ("everyday".equals(dailyWeekDays)) {
            // set the next run out based on dailyNumDays but make sure its in
            // the future...
            if (lastRun.equals(proto) || lastRun.after(proto)) {
                Integer days = new Integer(dailyNumDays);
                proto.add(Calendar.DAY_OF_YEAR, days);
            }
        }
        return proto;
    }

    private Calendar getProtoCalendar() {
        // Uses the default time zone. Milliseconds are left as in lastRun, which affects
        // equals/after comparisons.
        Calendar proto = Calendar.getInstance();
        proto.setTime(lastRun.getTime());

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
