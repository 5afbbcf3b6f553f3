/*
 * Yields one occurrence per day at the template's time of day. advance moves forward one calendar
 * day, and fixCalendar makes no change because any date is valid for a daily block.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.util.Calendar;
import java.util.Date;

public class DailyTimeBlockIterator extends TimeBlockIterator {

    public DailyTimeBlockIterator(Date start, TimeBlock block) {
        super(start, block);
    }

    @Override
    protected void advance(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);        
    }

    @Override
    protected void fixCalendar(Calendar calendar) {
    }

}
