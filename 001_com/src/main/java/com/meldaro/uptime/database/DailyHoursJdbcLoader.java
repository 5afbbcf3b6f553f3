/*
 * Base for loaders that report over a start-to-end window, which may be limited to daily hours.
 * Subclasses filter sample times with isWithinDailyHours and use getDailyHoursTimeLine, or its
 * length in seconds, to get the time a report covers.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.display.report.MinMaxSampleTime;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.sla.time.TimePeriodConverter;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.sql.Timestamp;
import java.util.Calendar;

public abstract class DailyHoursJdbcLoader<T> extends JdbcExecutor<T> {
    /**
     * Read only when daily hours are set, and in that case both must be set before
     * getDailyHoursTimeLine is called.
     */
    protected Calendar start;
    protected Calendar end;
    private TimePeriod dailyHours;

     protected boolean isWithinDailyHours(Timestamp sampleTime) {
        // With no daily hours configured, every sample counts.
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

    public TimeLine getDailyHoursTimeLine(MinMaxSampleTime minMaxSampleTime) {
        TimePeriodConverter converter = new TimePeriodConverter();
        // Without daily hours, the timeline is one continuous span from the earliest to the latest
        // sample, not from the requested start to end.
        if (dailyHours == null) {
                long minSampleTime = minMaxSampleTime.getMinSampleTime();
                long maxSampleTime = minMaxSampleTime.getMaxSampleTime();
                return new TimeLine(new ContinuousTimeLine(Long.valueOf(minSampleTime), Long.valueOf(maxSampleTime)));
            }
            // Otherwise the daily hours are converted into a timeline framed by the start-to-end
            // reporting window.
            ContinuousTimeLine reportingInterval = new ContinuousTimeLine(start.getTimeInMillis(), end.getTimeInMillis());
            converter.setFrameInterval(reportingInterval);
            return converter.convert(dailyHours);
        }
     public int getLengthOfTimeLineInSeconds(MinMaxSampleTime minMaxSampleTime) {
        TimeLine dailyHoursTimeLine = getDailyHoursTimeLine(minMaxSampleTime);
        return dailyHoursTimeLine.getDuration().asSeconds();
    }

}
