/*
 * Yields an occurrence on the last given weekday of each month, taking the weekday from the
 * block's template. fixCalendar sets DAY_OF_WEEK_IN_MONTH to -1, which Calendar reads as the last
 * such weekday in the month. advance moves one month on and then reapplies that setting.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.util.Calendar;
import java.util.Date;

public class LastOrdinalTimeBlockIterator extends TimeBlockIterator {

    private final int dayOfWeek;

    public LastOrdinalTimeBlockIterator(Date start, TimeBlock block) {
        super(start, block);
        dayOfWeek = block.getTemplateCalendar().get(Calendar.DAY_OF_WEEK);
    }
    
    @Override
    protected void advance(Calendar cal) {
        cal.add(Calendar.MONTH, 1);
        fixCalendar(cal);                
    }

    @Override
    protected void fixCalendar(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
    }

}
