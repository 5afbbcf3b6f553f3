/*
 * Static factories that each return a new SimpleDateFormat for one fixed pattern; a fresh instance
 * per call means callers never share one, since SimpleDateFormat is not thread-safe.
 */
package com.meldaro.uptime.base.display;

import java.text.SimpleDateFormat;

/**
 * Builds DateFormats used in UC.
 */
public class DateFormatFactory {

    public static SimpleDateFormat createStandardFormatter() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat;
    }

    /**
     * @returns a strict formatter that won't roll over invalid dates.
     */
    public static SimpleDateFormat createStandardFormatterStrict() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With leniency off, parse throws ParseException for out-of-range fields such as month 13
        // or hour 25 instead of adjusting them into a later date.
        dateFormat.setLenient(false);
        return dateFormat;
    }

    public static SimpleDateFormat createSplunkFormat() {
        return new SimpleDateFormat("MM/dd/yyyy:HH:mm:ss");
    }

    public static SimpleDateFormat createDailyFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    public static SimpleDateFormat createGuiFormat() {
        // The weekday, month name and AM/PM marker come from the default locale, and h gives a
        // 12-hour clock without a leading zero.
        return new SimpleDateFormat("EEE MMM d h:mm a");
    }

    public static SimpleDateFormat createGuiFormatWithSeconds() {
        return new SimpleDateFormat("EEE MMM d h:mm:ss a");
    }

    public static SimpleDateFormat createServletFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    }

    public static SimpleDateFormat createWmiEventLogFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss");
    }

    public static SimpleDateFormat createAgentEventLogFormat() {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    }

    public static SimpleDateFormat createMonthlyFormat() {
        return new SimpleDateFormat("MMMM, yyyy");
    }
}
