/*
 * Turns a From ... To ... token list into one TimeBlock that starts at the first date and lasts
 * until the second. The tokens are split at the To token, each half is read as month, day, comma
 * and year with an optional time, and the duration is the difference between the two instants in
 * seconds.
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

public class FixedBlockParser extends TimeExpressionTokenListParser {
    private final SimpleDateFormat dateFormat = getFormat("MMMdd,yyyy");
    private final SimpleDateFormat dateFormatWithTime = getFormat("MMMdd,yyyyhh:mmaa");

    @Override
    public List<TimeBlock> parse(List<TimeExpressionToken> tokens) throws ParseException {
        ArrayList<TimeBlock> result = new ArrayList<TimeBlock>();
        // Index 0 holds the From token, so the start half runs from index 1 up to the To token.
        int toSpot = findToSpot(tokens);
        Date startDate = parseDate(tokens.subList(1, toSpot));
        List<TimeExpressionToken> endDateList = tokens.subList(toSpot + 1, tokens.size());
        Date endDate = parseDate(endDateList);
        // Equal start and end are accepted; this gives a zero duration, or one day when the end
        // has no time.
        if (endDate.before(startDate)) {
            throw new ParseException("End of range is before start of range", 0);
        }
        Duration duration = new Duration(endDate.getTime() - startDate.getTime());
        TimeBlock block = new TimeBlock();
        block.setName(getNameFromTokens(tokens));
        block.setTemplateDate(startDate);
        // An end date without a time covers the whole end day, so add one
        // more day.
        int seconds = duration.asSeconds();
        // Four tokens mean month, day, comma and year with no time. For a start at midnight on day
        // 1 and an end date of day 10, the 9-day difference becomes 10 days.
        if (endDateList.size() == 4) {
            seconds += TimeInterval.ONE_DAY.asSeconds();
        }
        block.setDuration(new Seconds(seconds));
        result.add(block);
        return result;
    }

    private Date parseDate(List<TimeExpressionToken> tokens) throws ParseException {
        String month = tokens.get(0).getString();
        String day = tokens.get(1).getString();
        // Index 2 is the comma; it is skipped here and added back in the string so the text fits
        // the MMMdd,yyyy pattern.
        String year = tokens.get(3).getString();
        if (tokens.size() == 4) {
            return dateFormat.parse(month + day + "," + year);
        }
        // Only the start of any hour range is used, so it sets the time of day for this date.
        HourRange range = parseHourRange(tokens.subList(4, tokens.size()));
        return dateFormatWithTime.parse(month + day + "," + year + range.getStartTime());
    }

    private int findToSpot(List<TimeExpressionToken> tokens) {
        for (int i = 0; i < tokens.size(); i++) {
            if (tokens.get(i).matchesType("To")) {
                return i;
            }
        }
        return -1;
    }
}
