/*
 * Builds a single TimeBlock from a fixed-date token list of month, day, comma and year, with an
 * optional hour range after them. The first four tokens are joined with the time text and parsed
 * with one pattern. The block starts at the range's start, or at midnight, and lasts either one
 * day or until the range's end.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.sla.time.Duration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Parse a single fixed date expression. For example, <br>
 * `Jan 01, 2007` <br>
 * `Jan 01, 2007 9:00AM-5:00PM` <br>
 * 
 * The goal of this class is to return one TimeBlock that corresponds to a Fixed Date.
 * Without an hour range the block covers the whole day.
 */
public class FixedDateParser extends TimeExpressionTokenListParser {
    private final SimpleDateFormat dateFormatWithTime = getFormat("MMMdd,yyyyhh:mmaa");

    public List<TimeBlock> parse(List<TimeExpressionToken> tokens) throws ParseException {
        List<TimeBlock> list = new ArrayList<TimeBlock>();
        TimeBlock timeBlock = parseFixedDate(tokens);
        timeBlock.setName(getNameFromTokens(tokens));
        list.add(timeBlock);
        return list;
    }

    private TimeBlock parseFixedDate(List<TimeExpressionToken> tokens) throws ParseException {
        TimeBlock result = new TimeBlock();
        int size = tokens.size();
        // Both times null stand for no hour range; a size greater than 4 means more tokens follow
        // the year.
        HourRange hourRange = new HourRange(null, null);
        if (size > 4) {
            hourRange = parseHourRange(tokens.subList(4, size));
        }
        // A To token marks the From/To form, which this parser rejects; the hour range is parsed
        // first, so a malformed range fails before this check.
        if (checkForBadRange(tokens)) {
            throw new ParseException("Invalid date range", 0);
        }
        Date startDate = parseDate(tokens, hourRange.getStartTime());
        result.setTemplateDate(startDate);
        // A null end time means no end was given, and the block then lasts one day from its start
        // time.
        if (hourRange.getEndTime() == null) {
            result.setDuration(TimeInterval.ONE_DAY);
        } else {
            Date endTime = parseDate(tokens, hourRange.getEndTime());
            // The end is passed through correctEndTime together with the start before the gap is
            // taken, and the millisecond gap is stored as a Seconds value through Duration.
            endTime = correctEndTime(startDate, endTime);
            Duration duration = new Duration(endTime.getTime() - startDate.getTime());
            result.setDuration(new Seconds(duration.asSeconds()));
        }
        return result;
    }

    private boolean checkForBadRange(List<TimeExpressionToken> tokens) {
        for (TimeExpressionToken token : tokens) {
            if (token.matchesType("To")) {
                return true;
            }
        }
        return false;
    }

    private Date parseDate(List<TimeExpressionToken> tokens, String time) throws ParseException {
        String dateString = "";
        try {
            StringBuilder dateBuffer = new StringBuilder();
            // Tokens 0 to 3, comma included, give text such as Jan01,2007. Fewer than four tokens
            // throw IndexOutOfBoundsException, which is reported as a ParseException.
            for (int i = 0; i < 4; i++) {
                dateBuffer.append(tokens.get(i).getString());
            }
            dateString = dateBuffer.toString();
        } catch (IndexOutOfBoundsException e) {
            throw new ParseException("Unparsable date", 0);
        }
        // 12:00AM in the hh:mmaa pattern is midnight, so a date with no time starts at the
        // beginning of the day.
        String startTime = "12:00AM";
        if (time != null) {
            startTime = time;
        }
        return dateFormatWithTime.parse(dateString + startTime);
    }
}
