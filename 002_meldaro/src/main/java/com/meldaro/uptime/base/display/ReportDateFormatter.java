/*
 * Converts between Date, Calendar, SQL Timestamp and text in two patterns: the standard one from
 * DateFormatFactory, and a two-line one that puts the time under the date. Each instance owns its
 * SimpleDateFormat objects, which are not synchronized, so an instance should be used from one
 * thread at a time.
 */
package com.meldaro.uptime.base.display;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats dates into strings and converts them to timestamps
 */
public class ReportDateFormatter {

    private final SimpleDateFormat basicFormat = DateFormatFactory.createStandardFormatter();

    /**
     * The newline in the pattern splits the output into a date line and a 24-hour time line, for
     * labels that wrap.
     */
    private final SimpleDateFormat wrappedFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss");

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
     * Reads the sample_time column of the current row and renders it in the standard pattern.
     */
    public String getSampleTimeString(ResultSet rs) throws SQLException {
        Timestamp sampleTimeDate = rs.getTimestamp("sample_time");
        return this.dateToFormattedString(sampleTimeDate);
    }

    /**
     * Parses from the start of the text with the standard pattern. DateFormat.parse may ignore
     * trailing characters, and text that fails to parse gives null, which callers must check.
     */
    public Timestamp formattedStringToTimestamp(String date) {
        try {
            return new Timestamp(getDateFormat().parse(date).getTime());
        } catch (ParseException e) {
            // ignored
        }
        return null;
    }

    private SimpleDateFormat getDateFormat() {
        return basicFormat;
    }

    private SimpleDateFormat getDateFormatWrapped() {
        return wrappedFormat;
    }
}
