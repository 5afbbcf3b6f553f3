/*
 * Base for iterators that produce a block's recurring occurrences as ContinuousTimeLine spans.
 * Each span starts at the template's time of day and lasts the block's duration. Subclasses define
 * the recurrence: fixCalendar moves a candidate date onto a valid day, and advance moves to the
 * next occurrence. The sequence never ends, so callers must stop it themselves.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public abstract class TimeBlockIterator implements Iterator<ContinuousTimeLine> {

    private final Calendar calendar;

    private final int hour;

    private final int min;

    private final int sec;

    private final TimeInterval duration;

    private Date start;

    /**
     * False until the first call to next, so the first occurrence may fall on the start date
     * itself; every later call advances.
     */
    private boolean requireAdvance = false;

    public TimeBlockIterator(Date start, TimeBlock block) {
        this.calendar = Calendar.getInstance();
        
        Calendar cal = block.getTemplateCalendar();
        this.hour = cal.get(Calendar.HOUR_OF_DAY);
        this.min = cal.get(Calendar.MINUTE);
        this.sec = cal.get(Calendar.SECOND);
                
        this.duration = block.getDuration();
        this.start = start;
    }

    @Override
    public ContinuousTimeLine next() {
        // apply the template's time of day to the current start date
        calendar.setTime(start);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, sec);
        calendar.set(Calendar.MILLISECOND, 0);
        fixCalendar(calendar);
        
        // Example for a daily block at 09:00: starting at 10:00 on some day, that day's 09:00
        // candidate is earlier, so the first span starts at 09:00 the next day. Starting at 08:00,
        // it starts at 09:00 the same day.
        if (requireAdvance || calendar.getTime().before(start)) {            
            advance(calendar);
        }
        // The new occurrence becomes the base date for the next call.
        start = calendar.getTime();
        requireAdvance = true;
        return new ContinuousTimeLine(start.getTime(), start.getTime() + duration.asMilliseconds());
    }

    protected abstract void fixCalendar(Calendar calendar);
    protected abstract void advance(Calendar calendar);

    @Override
    public boolean hasNext() {
        // Always true, because the iteration has no end of its own.
        return true;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}
