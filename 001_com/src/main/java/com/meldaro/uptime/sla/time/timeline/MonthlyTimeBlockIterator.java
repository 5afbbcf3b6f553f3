package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.util.Calendar;
import java.util.Date;

/**
 * Repeats on the template's day of the month every month.
 */
public class MonthlyTimeBlockIterator extends TimeBlockIterator {

    private final int dayOfMonth;

    public MonthlyTimeBlockIterator(Date start, TimeBlock block) {
        super(start, block);
        this.dayOfMonth = block.getTemplateCalendar().get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void fixCalendar(Calendar cal) {
        // A day the month does not have, such as 31, is clamped to the month's last day.
        cal.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    @Override
    protected void advance(Calendar cal) {
        // Adding a month clamps the day to the month's length, so dayOfMonth is reapplied.
        cal.add(Calendar.MONTH, 1);
        fixCalendar(cal);
    }

}
