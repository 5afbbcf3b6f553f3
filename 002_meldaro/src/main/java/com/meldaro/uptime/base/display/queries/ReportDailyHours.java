/*
 * Decides whether a sample time falls inside a configured daily time period, accepting either a
 * Date or a string in the standard report date format.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class ReportDailyHours {
    private final TimePeriod dailyHours;
    private final DateFormat dateFormat;

    public ReportDailyHours(TimePeriod dailyHours) {
        this.dailyHours = dailyHours;
        this.dateFormat = DateFormatFactory.createStandardFormatter();
    }

    public boolean isWithinDailyHours(String dateString) {
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            // an unparseable date is treated as outside the daily hours
            return false;
        }

        return isWithinDailyHours(date);
    }

    public boolean isWithinDailyHours(Date date) {
        // With no daily period configured, every date counts as inside, so reports without an
        // hours restriction keep all samples.
        if (this.dailyHours == null) return true;
        
        return dailyHours.spans(date);
    }
}
