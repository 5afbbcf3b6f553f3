/*
 * Expands a TimeBlock into concrete ContinuousTimeLine intervals. A one-time block becomes a
 * single interval that starts at its template date and lasts its duration, regardless of the
 * frame. A recurring block is walked with the iterator for its recurrence type, starting at the
 * frame start, and intervals are collected until one starts at or after the frame end.
 * setFrameInterval must be called before converting a recurring block.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.DailyTimeBlockIterator;
import com.meldaro.uptime.sla.time.timeline.LastOrdinalTimeBlockIterator;
import com.meldaro.uptime.sla.time.timeline.MonthlyTimeBlockIterator;
import com.meldaro.uptime.sla.time.timeline.OrdinalTimeBlockIterator;
import com.meldaro.uptime.sla.time.timeline.TimeBlockIterator;
import com.meldaro.uptime.sla.time.timeline.WeeklyTimeBlockIterator;
import com.meldaro.uptime.sla.time.timeline.YearlyTimeBlockIterator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeBlockConverter {
    private ContinuousTimeLine frameInterval;

    public List<ContinuousTimeLine> convert(TimeBlock block) {
        List<ContinuousTimeLine> result = new ArrayList<ContinuousTimeLine>();
        // equals is called on the recurrence type, so a block without one throws
        // NullPointerException.
        if (block.getRecurrenceType().equals(RecurrenceType.ONE_TIME)) {
            result.add(convertFixedBlock(block));
        } else {
            result.addAll(convertRecurringBlock(block));
        }
        return result;
    }

    private List<ContinuousTimeLine> convertRecurringBlock(TimeBlock block) {
        List<ContinuousTimeLine> result
            = new ArrayList<ContinuousTimeLine>();
        Long start = frameInterval.getStart();
        TimeBlockIterator it = getIterator(new Date(start), block);
        ContinuousTimeLine interval;
        // The loop ends only when the iterator yields an interval starting at or past the frame
        // end, so each iterator must keep advancing. Only the start is checked, so the last
        // interval kept may extend past the frame end.
        while ((interval = getNextInterval(it)) != null) {
            result.add(interval);
            start = interval.getEnd();
        }
        return result;
    }

    private ContinuousTimeLine getNextInterval(TimeBlockIterator it) {
        ContinuousTimeLine ctl = it.next();
        // The frame end is exclusive: with a frame of 0 to 100000, an interval starting at 99999
        // is kept and one starting at 100000 ends the walk.
        if (ctl.getStart() >= frameInterval.getEnd()) {
            return null;
        }
        return ctl;
    }

    /**
     * ONE_TIME blocks never reach here, because convert handles them first. Any recurrence type
     * not listed returns null, and the first next() call on it then fails.
     */
    private TimeBlockIterator getIterator(Date start, TimeBlock block) {
        switch(block.getRecurrenceType()) {
            case DAILY:
                return new DailyTimeBlockIterator(start, block);
            case MONTHLY:
                return new MonthlyTimeBlockIterator(start, block);
            case WEEKLY:
                return new WeeklyTimeBlockIterator(start, block);
            case ORDINAL:
                return new OrdinalTimeBlockIterator(start, block);
            case LAST_ORDINAL:
                return new LastOrdinalTimeBlockIterator(start, block);
            case YEARLY:
                return new YearlyTimeBlockIterator(start, block);
        }
        return null;
    }

    private ContinuousTimeLine convertFixedBlock(TimeBlock block) {
        // The frame is not consulted: a template date of 1000 ms with a duration of 3600000 ms
        // gives the interval 1000 to 3601000.
        long duration = block.getDuration().asMillisecondsAsLong();
        long start = block.getTemplateDate().getTime();
        long end = start + duration;
        ContinuousTimeLine interval
            = new ContinuousTimeLine(start, end);
        return interval;
    }

    public void setFrameInterval(ContinuousTimeLine frameInterval) {
        this.frameInterval = frameInterval;
    }
}
