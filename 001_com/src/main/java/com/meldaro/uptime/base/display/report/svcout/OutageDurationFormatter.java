/*
 * Breaks a TimeInterval's whole seconds into days, hours, minutes and seconds by repeated division
 * and remainder. This gives text such as 1d 01:01:01, or -- when there is no duration.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.util.TimeInterval;

import java.text.NumberFormat;

/**
 * Creates DHMS string format from TimeInterval
 */
public class OutageDurationFormatter {

    public OutageDurationFormatter() {
        
    }

    /**
     * Get the DHMS string representation of the given time interval
     * 
     */
    public String format(TimeInterval interval) {

        // Null and zero-length intervals both print as --.
        if (isEmptyDuration(interval)) {
            return "--";
        }

        return calculateDHMS(interval.asSeconds());

    }

    private boolean isEmptyDuration(TimeInterval interval) {
        return interval == null || interval.asSeconds() == 0;
    }

    private String calculateDHMS(int timeInSeconds) {
        NumberFormat formatter = NumberFormat.getInstance();
        // Pads each field to two digits, so 5 prints as 05; the formatter follows the default
        // locale.
        formatter.setMinimumIntegerDigits(2);

        int secsInMinute = 60;
        int secsInHour = secsInMinute*60;
        int secsInDay = secsInHour*24;

        // Worked example: 90061 s gives 1 day, remainder 3661, then 1 hour, 1 minute and 1 second.
        int days = timeInSeconds/secsInDay;
        timeInSeconds =  timeInSeconds % secsInDay;

        int hours = timeInSeconds/secsInHour;
        timeInSeconds =  timeInSeconds % secsInHour;

        int minutes = timeInSeconds/secsInMinute;
        timeInSeconds =  timeInSeconds % secsInMinute;

        int seconds = timeInSeconds;

        String result = formatter.format(hours)+":"+formatter.format(minutes)+":"+formatter.format(seconds);
        // The day prefix appears only for a full day or more, and the day count is not padded.
        if (days > 0) {
            result = days + "d " + result;
        }
        return result;
    }

}
