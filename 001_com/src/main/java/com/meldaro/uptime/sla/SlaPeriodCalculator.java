/*
 * Maps a duration type name and a date to the SlaPeriod that contains the date, using a day, week
 * or month start calculator for the start and length.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.sla.time.DayStartCalculator;
import com.meldaro.uptime.sla.time.DurationCalculator;
import com.meldaro.uptime.sla.time.MonthDurationCalculator;
import com.meldaro.uptime.sla.time.WeekStartCalculator;

import java.util.Date;

public class SlaPeriodCalculator {

    /**
     * Only "monthly" and "daily" are matched, and the match is case-sensitive. Any other value,
     * null included, gives a weekly period.
     */
    public SlaPeriod calculate(String durationType, Date date) {
        if ("monthly".equals(durationType)) {
            return calculateMonthly(date);
        } else if ("daily".equals(durationType)) {
            return calculateDaily(date);
        } else {
            return calculateWeekly(date);
        }
    }

    private SlaPeriod calculateDaily(Date date) {
        DurationCalculator dayCalculator = new DayStartCalculator();
        dayCalculator.calculate(date);
        // Each calculator must be run on the date before its start date and duration are read. The
        // given date also becomes the period's now.
        return new SlaPeriod(date, dayCalculator.getStartDate()
                .getTime(), dayCalculator.getDuration());
    }

    private SlaPeriod calculateMonthly(Date date) {
        MonthDurationCalculator monthCalculator = new MonthDurationCalculator();
        monthCalculator.calculate(date);
        return new SlaPeriod(date, monthCalculator.getStartDate()
                .getTime(), monthCalculator.getDuration());
    }

    private SlaPeriod calculateWeekly(Date date) {
        WeekStartCalculator weekCalculator = new WeekStartCalculator();
        weekCalculator.calculate(date);
        long startTime = weekCalculator.getStartDate()
                .getTime();
        long duration = weekCalculator.getDuration();
        return new SlaPeriod(date, startTime, duration);
    }

}
