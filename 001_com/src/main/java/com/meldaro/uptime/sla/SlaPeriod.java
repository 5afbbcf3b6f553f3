/*
 * One SLA compliance period, given as a start in epoch milliseconds plus a duration, together with
 * the "now" it was computed for. It gives a timeline for the full period and one from the start up
 * to now, a short date label, and how far now is into the period.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SlaPeriod {

    private Date now;

    private Long startTime;

    private Long periodDuration;

    public SlaPeriod(Date now, Long startTime, Long periodDuration) {
        this.now = now;
        this.startTime = startTime;
        this.periodDuration = periodDuration;
    }

    public ContinuousTimeLine getTimeLine() {
        // The end is exclusive: startTime + periodDuration is the first millisecond after the
        // period.
        return new ContinuousTimeLine(startTime, getEndTime());
    }

    public long getEndTime() {
        return startTime + periodDuration;
    }

    public ContinuousTimeLine getTimeLineToNow() {
        return new ContinuousTimeLine(startTime, now.getTime());
    }

    public Date getNow() {
        return now;
    }

    public void setNow(Date now) {
        this.now = now;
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
        // One millisecond is taken off the exclusive end so the label shows the last day inside
        // the period, not the midnight that begins the next one.
        Date endDate = new Date(getEndTime() - 1);
        return format.format(startDate) + " to " + format.format(endDate);
    }

    public int percentageOfDuration() {
        // Integer division truncates, so 3.5 days into a 7-day period gives 50. A now outside the
        // period gives a value below 0 or above 100.
        return (int) (((now.getTime() - startTime) * 100) / periodDuration);
    }

    public String getCompliancePeriodString() {
        return toString();
    }
}
