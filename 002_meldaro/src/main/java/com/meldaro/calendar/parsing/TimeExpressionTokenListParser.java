/*
 * Base for the per-form parsers: each subclass turns a token list into TimeBlocks. The helpers
 * here parse a day string plus start and end times into a TimeBlockRange, pass hour tokens to
 * HourRangeParser and rebuild a display name from the tokens.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class TimeExpressionTokenListParser {
    
    public abstract List<TimeBlock> parse(List<TimeExpressionToken> tokens) throws ParseException;
    
    private Date addOneDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * An end at or before the start is taken as the next day: 10PM-2AM ends at 2AM the following
     * day, and equal times give a full 24 hours.
     */
    protected Date correctEndTime(Date startDate, Date endTime) {
        if (endTime.before(startDate) || endTime.equals(startDate)) {
            return addOneDay(endTime);
        }
        return endTime;
    }

    protected TimeBlockRange getTimeBlockRange(SimpleDateFormat format, String mainDateString, String startTimeString, String endTimeString) throws ParseException {
        // If either time is missing, both ends become midnight, so correctEndTime moves the end
        // forward a day and the block covers the whole day, e.g. "5 12:00AM" to the next
        // "12:00AM".
        if (startTimeString == null || endTimeString == null) {
            startTimeString = "12:00AM";
            endTimeString = "12:00AM";
        }
        Date startDate = format.parse(mainDateString + " " + startTimeString);
        Date endDate = format.parse(mainDateString + " " + endTimeString);
        endDate = correctEndTime(startDate, endDate);
        return new TimeBlockRange(startDate, endDate);
    }
    
    protected HourRange parseHourRange(List<TimeExpressionToken> remainingTokens) throws ParseException {
        HourRangeParser parser = new HourRangeParser();
        return parser.parse(remainingTokens);
    }
    
    protected String getNameFromTokens(List<TimeExpressionToken> tokens) {
        StringBuilder result = new StringBuilder();
        for (TimeExpressionToken token : tokens) {
            // Each token gets a leading space except OrdinalMarker and Comma, which attach to the
            // text before them, so Mon , Fri becomes "Mon,Fri"; trim then removes the first
            // token's space.
            if (!token.matchesType("OrdinalMarker") && !token.matchesType("Comma")) {
                result.append(" ");
            }
            result.append(token.getString());
        }
        return result.toString().trim();
    }
    
    protected SimpleDateFormat getFormat(String format) {
        SimpleDateFormat result = new SimpleDateFormat(format);
        // Non-lenient parsing rejects out-of-range values, such as a day 32, instead of rolling
        // them into the next month.
        result.setLenient(false);
        return result;
    }

}
