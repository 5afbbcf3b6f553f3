/*
 * Converts an event's raw WMI time, which ends in its own signed minutes-from-UTC offset, into the
 * clock time of a destination time zone. getGeneratedDate reads the raw string and getEventOffset
 * takes the event offset from its tail. WmiTimeZone supplies the destination offset, and the
 * difference between the two offsets is added as minutes to the time parsed from the raw string.
 * The destination offset includes daylight saving only if currentDate falls inside it, whatever
 * the event's own date. A parse or number failure leaves the record's already parsed generated
 * time as the result.
 */
package com.meldaro.uptime.erdc.mslog;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WmiEventTimeFormatter extends EventFormatter {

    private final TimeZone destinationTimeZone;
    private final Date currentDate;

    /**
     * @param coreTimeZone the time zone the event times are converted into.
     * @param currentDate the time we should use for daylight savings time.
     */
    public WmiEventTimeFormatter(final TimeZone coreTimeZone, final Date currentDate) {
        destinationTimeZone = coreTimeZone;
        this.currentDate = currentDate;
    }

    @Override
    protected Date getGeneratedDate(MsLogRecord event) {
        String rawEventTime = event.getRawGeneratedTime();
        try {
            return getAdjustedTime(rawEventTime);
        } catch (ParseException e) {

        } catch (NumberFormatException nfe) {

        }

        // malformed raw time: fall back to the already parsed generated time
        return event.getGeneratedTime();
    }

    private Date getAdjustedTime(String rawEventTime) throws ParseException {
        int eventOffset = getEventOffset(rawEventTime);
        Integer destinationMinutesOffset = getDestinationMinutesOffset();
        // For example, an event at -420 with New York in summer at -240 gives +180 minutes, moving
        // midnight to 3 AM.
        int adjustment = destinationMinutesOffset - eventOffset;
        return adjustTime(rawEventTime, adjustment);
    }

    private Date adjustTime(String rawEventTime, int adjustment) throws ParseException {
        SimpleDateFormat eventLogFormat = DateFormatFactory.createWmiEventLogFormat();
        Date eventTime = eventLogFormat.parse(rawEventTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(eventTime);
        calendar.add(Calendar.MINUTE, adjustment);
        return calendar.getTime();
    }

    private int getEventOffset(String rawEventTime) {
        // The last four characters hold the offset, such as "-420"; a leading "+" is cut off, so
        // "+000" is read as "000".
        String minutesOffset = rawEventTime.substring(rawEventTime.length() - 4);
        if (minutesOffset.startsWith("+")) {
            minutesOffset = rawEventTime.substring(rawEventTime.length() - 3);
        }
        return Integer.parseInt(minutesOffset);
    }

    private Integer getDestinationMinutesOffset() {
        return WmiTimeZone.getMinutesOffset(destinationTimeZone, currentDate);
    }
}
