/*
 * Holds an end calendar, either the one given or the current time, and a start derived from it
 * once in the constructor.
 */
package com.meldaro.util;

import java.util.Calendar;

/**
 * Calculates a rolling day: the start is 23 hours before the given end.
 */
public class LastDayCalculator
{
    private final Calendar start;
    private final Calendar end;

    public LastDayCalculator()
    {
        this(Calendar.getInstance());
    }

    public LastDayCalculator(Calendar end)
    {
        this.end = end;
        this.start = calculateStart(end);
    }

    public Calendar getEnd()
    {
        return end;
    }

    public Calendar getStart()
    {
        return start;
    }

    private Calendar calculateStart(Calendar now)
    {
        // Cloning keeps end unmoved; an end at 10:00 gives a start at 11:00 on the previous day.
        Calendar calendar = (Calendar)now.clone();
        calendar.add(Calendar.HOUR_OF_DAY, -23);
        return calendar;
    }
}
