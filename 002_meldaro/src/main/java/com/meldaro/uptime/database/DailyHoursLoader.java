/*
 * Base for queries over a start and end time that can be narrowed to a daily time period.
 * Subclasses use isWithinDailyHours to keep or drop samples and getDailyHoursTimeLine to measure
 * the time covered. With no daily hours set, every sample counts and the timeline spans the
 * observed samples.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.display.report.MinMaxSampleTime;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.sla.time.TimePeriodConverter;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.sql.Timestamp;
import java.util.Calendar;

public abstract class DailyHoursLoader<T> extends JdbcQuery<T> {

    protected Calendar start;
    protected Calendar end;
    private TimePeriod dailyHours;

    protected boolean isWithinDailyHours(Timestamp sampleTime) {
        if (dailyHours != null) {
            return dailyHours.spans(sampleTime);
        }
        return true;
    }

    public void setDailyHours(TimePeriod dailyHours) {
        this.dailyHours = dailyHours;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    /**
     * Without daily hours, the timeline runs from the earliest to the latest sample time. With
     * them, the period is converted inside the frame from start to end, so start and end must be
     * set whenever daily hours are.
     */
    public TimeLine getDailyHoursTimeLine(MinMaxSampleTime minMaxSampleTime) {
        TimePeriodConverter converter = new TimePeriodConverter();
        if (dailyHours == null) {
            long minSampleTime = minMaxSampleTime.getMinSampleTime();
            long maxSampleTime = minMaxSampleTime.getMaxSampleTime();
            return new TimeLine(new ContinuousTimeLine(Long.valueOf(minSampleTime), Long.valueOf(maxSampleTime)));
        } else {
            ContinuousTimeLine reportingInterval = new ContinuousTimeLine(start.getTimeInMillis(),
                    end.getTimeInMillis());
            converter.setFrameInterval(reportingInterval);
            return converter.convert(dailyHours);
        }
    }

    /**
     * The seconds come from the duration of whichever timeline getDailyHoursTimeLine picks.
     */
    public int getLengthOfTimeLineInSeconds(MinMaxSampleTime minMaxSampleTime) {
        TimeLine dailyHoursTimeLine = getDailyHoursTimeLine(minMaxSampleTime);
        return dailyHoursTimeLine.getDuration().asSeconds();
    }

}
