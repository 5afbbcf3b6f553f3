/*
 * Yields weekly blocks by giving TimeBlockIterator two calendar hooks: advance adds seven days,
 * and fixCalendar sets the weekday read from the block's template calendar.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.util.Calendar;
import java.util.Date;

public class WeeklyTimeBlockIterator extends TimeBlockIterator {

    private final int dayOfWeek;

    public WeeklyTimeBlockIterator(Date start, TimeBlock block) {
        super(start, block);
        dayOfWeek = block.getTemplateCalendar().get(Calendar.DAY_OF_WEEK);
    }

    @Override
    protected void advance(Calendar c) {
        c.add(Calendar.DAY_OF_MONTH, 7);
    }

    @Override
    protected void fixCalendar(Calendar c) {
        // Calendar.set may move the date backwards within its week.
        c.set(Calendar.DAY_OF_WEEK, dayOfWeek);
    }
    
}
