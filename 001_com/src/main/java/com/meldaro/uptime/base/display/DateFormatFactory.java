package com.meldaro.uptime.base.display;

import java.text.SimpleDateFormat;

/**
 * Will create SimpleDateFormat objects in formats that we use often in the application
 */
public class DateFormatFactory {
    /**
     * Create a SimpleDateFormat instance in one of the standard application date formats
     *
     * @see #createServletFormat
     * @see #createGuiFormat
     * @return Instance of SimpleDateFormat with a standard format
     */
    public static SimpleDateFormat createStandardFormatter() {
        // Lenient parsing: out-of-range fields such as month 13 roll over instead of failing.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat;
    }

    public static SimpleDateFormat createStandardFormatterStrict() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Strict variant: out-of-range fields make parse throw ParseException instead of rolling
        // over.
        dateFormat.setLenient(false);
        return dateFormat;
    }

    /**
    * @return Instance of SimpleDateFormat used to query data from splunk.  Example: 03/31/2010:00:00:00
    */
    public static SimpleDateFormat createSplunkFormat() {
        // The colon between year and hour is part of the pattern, as in 03/31/2010:00:00:00.
        return new SimpleDateFormat("MM/dd/yyyy:HH:mm:ss");
    }

    /**
     * @return Instance of SimpleDateFormat for dates without a time.  Displays as "2010-06-28"
     */
    public static SimpleDateFormat createDailyFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * @return Instance of SimpleDateFormat that formats to standard format.  Displays as
     *          "Wed Jun 28 9:49 AM"
     */
    public static SimpleDateFormat createGuiFormat() {
        // "h" and "a" give a 12-hour clock with an AM/PM marker; day and month names follow the
        // default locale.
        return new SimpleDateFormat("EEE MMM d h:mm a");
    }

    /**
    * @return Instance of SimpleDateFormat that formats to standard format.  Displays as
    *          "Wed Jun 28 9:49:25 AM"
    */
    public static SimpleDateFormat createGuiFormatWithSeconds() {
        return new SimpleDateFormat("EEE MMM d h:mm:ss a");
    }
    /**
     * @return Instance of SimpleDateFormat used to format dates in servlet log messages, with milliseconds.
     */
    public static SimpleDateFormat createServletFormat() {
        // The milliseconds follow a comma, as in 2010-06-28 09:49:25,123.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    }

    /**
     * @return Instance of SimpleDateFormat used for WMI event log dates.   An example is 20100628094925
     */
    public static SimpleDateFormat createWmiEventLogFormat() {
        // No separators, so every field must be zero-padded to its full width.
        return new SimpleDateFormat("yyyyMMddHHmmss");
    }
}
