/*
 * Converts between Date, Calendar, Timestamp and report display strings. Plain strings use the
 * standard formatter from DateFormatFactory, and wrapped strings put the time on a second line.
 * Parsing uses the same standard format, so its output round-trips with dateToFormattedString.
 */
package com.meldaro.uptime.base.display;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReportDateFormatter {

    private SimpleDateFormat basicFormat = DateFormatFactory.createStandardFormatter();
    /**
     * The newline between date and time produces two-line labels, for example "2007-01-01" above
     * "00:00:00".
     */
    private SimpleDateFormat wrappedFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss");

    /**
     * Both formatters are held per instance and reused, and SimpleDateFormat is not thread-safe,
     * so an instance should not be shared across threads.
     */
    public String dateToFormattedString(Date date) {
        return getDateFormat().format(date);
    }

    public String dateToFormattedWrappedString(Date date) {
        return getDateFormatWrapped().format(date);
    }

    public String calendarToFormattedString(Calendar calendar) {
        return getDateFormat().format(calendar.getTime());
    }

    public Timestamp calendarToTimestamp(Calendar calendar) {
        return new Timestamp(calendar.getTimeInMillis());
    }

    public Timestamp dateToTimestamp(Date date) {
        return new Timestamp(date.getTime());
    }

    /**
     * Reads the column named sample_time from the current row and formats it with the standard
     * format.
     */
    public String getSampleTimeString(ResultSet rs) throws SQLException {
        Timestamp sampleTimeDate = rs.getTimestamp("sample_time");
        return dateToFormattedString(sampleTimeDate);
    }

    /**
     * A string that does not match the standard format gives null instead of an exception.
     */
    public Timestamp formattedStringToTimestamp(String date) {
        try {
            return new Timestamp(getDateFormat().parse(date).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    private SimpleDateFormat getDateFormat() {
        return basicFormat;
    }

    private SimpleDateFormat getDateFormatWrapped() {
        return wrappedFormat;
    }

}
