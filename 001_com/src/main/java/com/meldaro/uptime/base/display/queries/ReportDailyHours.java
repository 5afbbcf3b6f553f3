/*
 * Decides whether a moment, given as a Date or as a date string, falls inside a configured
 * TimePeriod of daily hours.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class ReportDailyHours 
{
    private TimePeriod dailyHours;
    
    private DateFormat dateFormat;

    public ReportDailyHours(TimePeriod dailyHours) 
    {
        this.dateFormat = DateFormatFactory.createStandardFormatter();
        this.dailyHours = dailyHours;
    }
    
    public boolean isWithinDailyHours(String dateString)
    {
        Date date = null;
        try
        {
            date = dateFormat.parse(dateString);
        }
        catch (ParseException e)
        {
            // An unparseable string counts as outside the hours instead of raising an error.
            return false;
        }
        
        return isWithinDailyHours(date);
    }

    public boolean isWithinDailyHours(Date date)
    {
        // With no time period configured, every time is accepted.
        if (dailyHours == null)
        {
            return true;
        }
        return dailyHours.spans(date);
    }
}
