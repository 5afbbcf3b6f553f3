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
        // A day the month does not have, such as 31, rolls over into the next month because
        // Calendar is lenient.
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    @Override
    protected void advance(Calendar cal) {
        // Adding a month clamps the day to the month's length and does not reapply dayOfMonth.
        cal.add(Calendar.MONTH, 1);
    }

}
