package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Example token stream formats:
 *   1. Every Mon,Tue,Thu 9AM-5PM
 *      - Every optional (token 0)
 *      - one or more weekdays, separated by commas (tokens 1 through n, where n is the number of Weekdays)
 *      - hour range (tokens n+1 through m, where m is the number of tokens of Start/End times)
 *   2. day range
 *      - Every (token 0)
 *      - single weekday (token 1)
 *      - Dash (token 2)
 *      - single weekday (token 3)
 *      - hour range
 */
public class WeeklyRecurringParser extends TimeExpressionTokenListParser {

    private final SimpleDateFormat dayFormatWithTime;
    
    public WeeklyRecurringParser() {
        dayFormatWithTime = getFormat("EEE hh:mmaa");
    }
    
    @Override
    public List<TimeBlock> parse(List<TimeExpressionToken> tokens) throws ParseException {
        List<TimeBlock> result = new ArrayList<TimeBlock>();

        List<TimeExpressionToken> remainingTokens = null;
        List<TimeExpressionToken> weekdays = new ArrayList<TimeExpressionToken>();

        
        boolean afterDash = false;
        // Index 0 is normally "Every"; a list such as "Mon,Fri" starts directly with a weekday.
        int startToken = 1;  //skip "Every"
        //But don't skip any tokens if we aren't processing something like "Every ..."
        if (tokens.get(0).matchesType("Weekday")) {
            startToken = 0;
        } 
        // Weekdays, commas and dashes are consumed; the first other token begins the hour range.
        // If nothing follows, remainingTokens stays null.
        for (int i = startToken; i < tokens.size(); i++) {
            TimeExpressionToken token = tokens.get(i);
            if (!isPartOfWeekdayExpression(token)) {
                remainingTokens = tokens.subList(i, tokens.size());
                break;
            }
            if (token.matchesType("Weekday")) {
                if (afterDash) {
                    // After a dash, the day just added is the start of the range and is replaced
                    // by every day from start to end, e.g. Fri-Mon gives Fri, Sat, Sun, Mon.
                    TimeExpressionToken startDay = weekdays.remove(weekdays.size() - 1);
                    weekdays.addAll(getDayTokensBetween(startDay, token));
                    afterDash = false;
                } else {
                    weekdays.add(token);
                }
            }
            if (token.matchesType("Dash")) {
                afterDash = true;
            }
        }
        HourRange range = parseHourRange(remainingTokens);
        for (TimeExpressionToken weekday : weekdays) {
            result.add(buildBlockForDay(weekday, range));
        }
        return result;
    }

    private TimeBlock buildBlockForDay(TimeExpressionToken weekday, HourRange range) throws ParseException {
        String dayName = weekday.getString();
        String startTime = range.getStartTime();
        String endTime = range.getEndTime();
        TimeBlockRange blockRange = getTimeBlockRange(dayFormatWithTime, dayName, startTime, endTime);
        TimeBlock block = new TimeBlock();
        block.setWeeklyRecurrence(blockRange.getStartDate());
        block.setDuration(blockRange.getDuration());
        // Unlike the other parsers, each block is named per day together with its hour range.
        block.setName(dayName + " " + range);
        return block;
    }

    private List<TimeExpressionToken> getDayTokensBetween(TimeExpressionToken startDay, TimeExpressionToken endDay) {
        DayRangeTokenListBuilder builder = new DayRangeTokenListBuilder();
        return builder.build(startDay, endDay);
    }

    private boolean isPartOfWeekdayExpression(TimeExpressionToken token) {
        return token.matchesType("Comma") || token.matchesType("Weekday") || token.matchesType("Dash");
    }

}
