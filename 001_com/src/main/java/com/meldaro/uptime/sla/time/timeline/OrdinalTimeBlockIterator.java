/*
 * Yields an occurrence on the nth given weekday of each month, such as the second Tuesday, taking
 * both the weekday and n from the block's template calendar. fixCalendar pins the date in the
 * current month to that weekday and week number. advance moves one month on and pins the date
 * again, which corrects the day that adding a month leaves behind.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.util.Calendar;
import java.util.Date;

/**
 * Iterates over ordinal (e.g. first Monday in a particular month) representations of TimeBlocks.
 */
public class OrdinalTimeBlockIterator extends TimeBlockIterator {

    private final int dayOfWeek;
    private final int weekNumber;

    public OrdinalTimeBlockIterator(Date start, TimeBlock block) {
        super(start, block);
        this.dayOfWeek = block.getTemplateCalendar().get(Calendar.DAY_OF_WEEK);
        this.weekNumber = block.getTemplateCalendar().get(Calendar.DAY_OF_WEEK_IN_MONTH);
    }

    @Override
    protected void advance(Calendar calendar) {
        calendar.add(Calendar.MONTH, 1);
        fixCalendar(calendar);
    }

    @Override
    protected void fixCalendar(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, weekNumber);
    }

}
