package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.Date;

/**
 * The start and end moment of one time block, as parsed from a date and an hour range.
 */
public class TimeBlockRange {

    private final Date startDate;
    private final Date endDate;

    public TimeBlockRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * The time from start to end, in whole seconds.
     */
    public TimeInterval getDuration() {
        // Milliseconds are divided and truncated: 90,999 ms gives 90 s; an end before the start
        // gives a negative duration.
        return new Seconds((int) ((endDate.getTime() - startDate.getTime()) / 1000L));
    }
}
