/*
 * A stopwatch that prints to standard error how long has passed since the last split and since it
 * was created. Each split measures both spans from one clock reading, then makes that reading the
 * start of the next split.
 */
package com.meldaro.uptime.test;

import java.util.Date;
import java.util.Locale;

public class TimeDuration
{
    private final long startTime;
    private long splitStartTime;

    public TimeDuration()
    {
        Date start = new Date();
        startTime = start.getTime();
        splitStartTime = startTime;
    }

    public void split(String message)
    {
        long currentTime = getCurrentTime();
        String splitDuration = getSplitDuration(currentTime);
        String totalDuration = getTotalDuration(currentTime);
        output(message + ": " + splitDuration + " | " + totalDuration);
        // The split start is reset only after output, so the next split measures from this call.
        splitStartTime = currentTime;
    }

    private void output(String message)
    {
        System.err.println(message);
    }

    private String getSplitDuration(long currentTime)
    {
        long duration = currentTime - splitStartTime;
        return format(duration);
    }

    private long getCurrentTime()
    {
        Date date = new Date();
        return date.getTime();
    }

    private String getTotalDuration(long currentTime)
    {
        long duration = currentTime - startTime;
        return format(duration);
    }

    private String format(long duration)
    {
        // Milliseconds become seconds with two decimals; for example 1234 ms gives "1.23s".
        // Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%1$.2f", (double) duration/1000.0)+"s";
    }
}
