/*
 * Steps backwards through time in windows of at most windowLength and never starts a window
 * earlier than latestTime, so successive queries stay bounded. getTimeWindowStartingAt seeds
 * previousStart and must be called before getNextTimeWindow. getNextTimeWindow ends each new
 * window at previousStart, or at the oldest record time in the last batch when that batch reports
 * more records. Both setters must be called first, because computing a start reads windowLength
 * and latestTime.
 */
package com.meldaro.uptime.erdc.mslog;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.Date;
import java.util.List;

public class WmiQueryingTimeSegment {
    private TimeInterval windowLength;
    private Date latestTime;
    private Date previousStart;

    public void setMaxWindowLength(TimeInterval window) {
        this.windowLength = window;
    }

    public void setLatestTimeToFetch(Date latestTimeToFetch) {
        this.latestTime = latestTimeToFetch;
    }

    public TimeLine getNextTimeWindow(FetchedMsLogRecords fetchedRecords) {
        Date end = previousStart;
        // A batch with records left did not cover its whole window, so the next window resumes
        // from the oldest record fetched instead of skipping the part that was not reached.
        if (fetchedRecords.hasMoreRecords()) {
            end = getLatestEventTime(fetchedRecords);
        }
        Date start = getStart(end);
        previousStart = start;
        return createTimeLine(start, end);
    }

    private Date getStart(Date end) {
        Date start = getTimeFromWindowSpanAgo(end);
        // Clamps the start to latestTime: with a 15-minute window, an end of 07:05 and latestTime
        // 07:00, the start 06:50 becomes 07:00. Once a window starts at latestTime, a further call
        // returns a zero-length window at latestTime.
        if (latestTime.after(start)) {
            return latestTime;
        }
        return start;
    }

    private Date getTimeFromWindowSpanAgo(Date date) {
        return new Date(date.getTime() - windowLength.asMillisecondsAsLong());
    }

    // Records are fetched going back in time, so the oldest generated time marks where the next window ends.
    private Date getLatestEventTime(FetchedMsLogRecords fetchedRecords) {
        List<MsLogRecord> events = fetchedRecords.getEvents();

        Date latest = null;
        for (MsLogRecord msLogRecord : events) {
            Date generatedTime = msLogRecord.getGeneratedTime();
            if (latest == null || generatedTime.before(latest)) {
                latest = generatedTime;
            }
        }
        return latest;
    }

    public TimeLine getTimeWindowStartingAt(Date initialEnd) {
        Date segmentStart = getTimeFromWindowSpanAgo(initialEnd);
        if (latestTime.after(segmentStart)) {
            segmentStart = latestTime;
        }
        previousStart = segmentStart;
        return createTimeLine(segmentStart, initialEnd);
    }

    private TimeLine createTimeLine(Date segmentStart, Date initialEnd) {
        return new TimeLine(segmentStart.getTime(), initialEnd.getTime());
    }
}
