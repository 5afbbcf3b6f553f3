/*
 * Turns a daily window given as quarter-hour slot indexes, four per hour and 96 per day, into a
 * TimePeriod holding one daily-recurring TimeBlock. build returns null for null or -1 bounds and
 * for zero-length windows; otherwise the start slot becomes an hour and minute on today's Calendar
 * and the slot count becomes a duration in minutes. getAsString renders a slot as HH:mm.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.Minutes;

import java.util.Calendar;

public class DailyHoursTimePeriodBuilder {

    public TimePeriod build(final Integer start, final Integer end) {
        if (checkInvalidTimeBounds(start, end)) {
            return null;
        }

        final int interval = getInterval(start, end);
        // Equal start and end give an interval of 0, so what could be a whole day yields null
        // rather than a 24-hour block.
        if (interval == 0) {
            return null;
        }

        final TimePeriod result = new TimePeriod();

        final TimeBlock block = new TimeBlock();
        block.setDailyRecurrence(calculateStartTime(start).getTime());
        block.setDuration(calculateDuration(interval));
        result.addTimeBlock(block);

        return result;
    }

    private boolean checkInvalidTimeBounds(final Integer start, final Integer end) {
        return (start == null) || (end == null) || (start.intValue() == -1) || (end.intValue() == -1);
    }

    public int getInterval(final Integer start, final Integer end) {
        if (start.intValue() > end.intValue()) {
            // Wraps past midnight: start 95, end 1 gives (96 - 95 + 1) % 96 = 2 slots.
            return (96 - start.intValue() + end.intValue()) % 96;
        }
        return end.intValue() - start.intValue();
    }

    private Minutes calculateDuration(final int interval) {
        final Minutes m = new Minutes(interval * 15);
        return m;
    }

    private Calendar calculateStartTime(final Integer start) {
        final int hour = calculateHour(start);
        final int minute = calculateMinute(start);

        // Only hour and minute are set; date, seconds and milliseconds keep the values of the
        // moment this runs.
        final Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, hour);
        startTime.set(Calendar.MINUTE, minute);

        return startTime;
    }

    private int calculateMinute(final Integer start) {
        // Slot 5 gives 5 % 4 * 15 = 15 minutes, and calculateHour gives 5 / 4 = 1, so 01:15.
        return start.intValue() % 4 * 15;
    }

    private int calculateHour(final Integer start) {
        return start.intValue() / 4;
    }

    public String getAsString(final Integer start) {
        if (start == null) {
            return null;
        }

        return padToTwoCharsWithZeros(Integer.toString(calculateHour(start)))
                + ":"
                + padToTwoCharsWithZeros(Integer.toString(calculateMinute(start)));
    }

    private String padToTwoCharsWithZeros(final String s) {
        if (s.length() == 1) {
            return "0" + s;
        }
        return s;
    }

}
