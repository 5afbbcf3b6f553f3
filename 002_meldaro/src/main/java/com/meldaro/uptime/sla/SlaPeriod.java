/*
 * Describes one SLA period as a start in epoch milliseconds plus a duration, with a settable "now"
 * for measuring how much of it has passed. The end is exclusive. Timelines can be built for the
 * whole period or from the start up to now.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SlaPeriod {
    private Date now;
    private final Long startTime;
    private final Long periodDuration;

    public SlaPeriod(Date now, Long startTime, Long periodDuration) {
        this.now=now;
        this.startTime=startTime;
        this.periodDuration=periodDuration;
    }

    public ContinuousTimeLine getTimeLine() {
        return new ContinuousTimeLine(startTime, getEndTime());
    }

    public long getEndTime() {
        return startTime+periodDuration;
    }

    public ContinuousTimeLine getTimeLineToNow() {
        return new ContinuousTimeLine(startTime, now.getTime());
    }

    public Date getNow() {
        return now;
    }
    
    public void setNow(Date now) {
        this.now=now;
    }

    public Long getPeriodDuration() {
        return periodDuration;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Date getStartDate() {
        return new Date(startTime);
    }

    @Override
    public String toString() {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd");
        Date startDate = new Date(startTime);
        // Because the end is exclusive, one millisecond is taken off so the label shows the last
        // day actually covered; a one-day period that starts at midnight shows the same day twice.
        // Formatting uses the default locale and time zone.
        Date endDate = new Date(getEndTime()-1);
        return format.format(startDate) + " to " + format.format(endDate);
    }
    
    /**
     * Elapsed share as a whole percent, truncated: with a duration of 86,400,000 ms and now
     * 43,200,000 ms after start, the result is 50. A zero duration makes the long division throw
     * ArithmeticException.
     */
    public int percentageOfDuration() {
        return (int) (((now.getTime()-startTime)*100)/periodDuration);
    }

    public String getCompliancePeriodString() {
        return toString();
    }

}
