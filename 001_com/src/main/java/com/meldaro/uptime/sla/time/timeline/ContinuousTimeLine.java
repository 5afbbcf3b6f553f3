/*
 * Represents a fixed span between two epoch-millisecond instants, which the overlap checks treat
 * as half-open with the end excluded. logicalAnd gives the overlap, or null when there is none.
 * intersect turns that result into a Duration, with zero for no overlap. logicalOr wraps both
 * spans in a TimeLine. Equality and hashing use start and end only.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.sla.time.Duration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ContinuousTimeLine {

    private DateFormat format = new SimpleDateFormat("EEE MMM d HH:mm:ss:SSS z yyyy");
    private final Long start;
    private final Long end;

    public ContinuousTimeLine(Long start, Long end) {
        this.start = start;
        this.end = end;
    }

    public Long getEnd() {
        return end;
    }

    public Long getStart() {
        return start;
    }

    public Duration intersect(ContinuousTimeLine otherTimeLine) {
        ContinuousTimeLine result = logicalAnd(otherTimeLine);
        if (result == null) {
            return new Duration(0L);
        }

        return result.getDuration();
    }

    public boolean intersects(long tlstart, long tlend) {
        // Strict comparisons mean spans that only touch do not intersect. Checking [5,15) against
        // [0,5) or [15,20) gives false, and so does an empty range such as [5,5).
        return start < tlend && tlstart < end;
    }

    public ContinuousTimeLine logicalAnd(ContinuousTimeLine otherTimeLine) {
        long maxStart = Math.max(otherTimeLine.start, this.start);
        long minEnd = Math.min(otherTimeLine.end, this.end);

        // Example: [0,10) and [5,15) give maxStart 5 and minEnd 10, so the result is [5,10);
        // touching or disjoint spans give null.
        if (minEnd <= maxStart) {
            return null;
        } else {
            return new ContinuousTimeLine(maxStart, minEnd);
        }
    }

    public Duration getDuration() {
        return new Duration(end - start);
    }

    @Override
    public String toString() {
        return "From " + formatDate(start) + " to " + formatDate(end);
    }

    private String formatDate(Long timeInMillis) {
        // Lets a span with a missing bound still print, showing "?" for that bound.
        if (timeInMillis == null) {
            return "?";
        }
        return format.format(new Date(timeInMillis));
    }

    public TimeLine logicalOr(ContinuousTimeLine timeLine) {
        TimeLine newInterval = new TimeLine();
        newInterval.add(this);
        newInterval.add(timeLine);
        return newInterval;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ContinuousTimeLine)) {
            return false;
        }

        ContinuousTimeLine tl = (ContinuousTimeLine) obj;
        return start.equals(tl.start) && end.equals(tl.end);
    }

    @Override
    public int hashCode() {
        // Uses the same two values that equals compares, so equal spans hash alike.
        return start.hashCode() + 41 * end.hashCode();
    }

}
