/*
 * Parses the report form's date strings with the strict standard formatter. When the first attempt
 * fails it retries once with ":00" appended, so a value missing its seconds can still parse.
 * Returns null for a null input or when both attempts fail.
 */
package com.meldaro.uptime.base.reportform;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.util.Debug;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *         Handle date formats with missing seconds.
 */
public class TolerantDateParser {

    /**
     * Null input gives null without building a formatter; a new formatter on each call means no
     * SimpleDateFormat instance is shared between calls.
     */
    public Date parseDate(String rawDate) {
        if (rawDate == null) {
            return null;
        }
        SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatterStrict();

        return parse(rawDate, dateFormat);
    }

    protected Date parse(String rawDate, SimpleDateFormat dateFormat) {
        Date date;
        try {
            date = dateFormat.parse(rawDate);
            return date;
        } catch (ParseException e) {
            // The retry turns "2000-01-01 12:00" into "2000-01-01 12:00:00"; an empty string
            // becomes ":00" and still fails.
            try {
                date = dateFormat.parse(rawDate + ":00");
            } catch (ParseException e1) {
                // The second failure is only logged through Debug; the caller sees null.
                Debug.printStackTrace(e1);
                date = null;
            }
        }
        return date;
    }
}
