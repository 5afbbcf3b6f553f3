/*
 * Steps a calendar forward one year at a time for a time block, supplying TimeBlockIterator's
 * advance and fix hooks, and pins each step to the month and day-of-month taken from the block's
 * template calendar.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.util.Calendar;
import java.util.Date;

public class YearlyTimeBlockIterator extends TimeBlockIterator {

    private int month;
    private int day;

    public YearlyTimeBlockIterator(Date first, TimeBlock block) {
        super(first, block);
        month = block.getTemplateCalendar().get(Calendar.MONTH);
        day = block.getTemplateCalendar().get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void advance(Calendar calendar) {
        calendar.add(Calendar.YEAR, 1);
    }

    @Override
    protected void fixCalendar(Calendar calendar) {
        // If the stored day does not exist in that month of the current year, such as 29 February
        // in a non-leap year, a lenient Calendar rolls it into the next month when its fields are
        // next computed.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }

}
