/*
 * Turns a token list for a weekly schedule into one weekly recurring TimeBlock per named day.
 * parse first collects weekdays from the leading run of weekday, comma and dash tokens, expanding
 * each dash range in place. It then parses everything after that run as one hour range that every
 * day shares. buildBlockForDay turns each day and that range into a start date and duration
 * through the inherited getTimeBlockRange.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WeeklyRecurringParser extends TimeExpressionTokenListParser {

    private SimpleDateFormat dayFormatWithTime = getFormat("EEE hh:mmaa");

    public List<TimeBlock> parse(List<TimeExpressionToken> tokens) throws ParseException {

        List<TimeBlock> result = new ArrayList<TimeBlock>();

        List<TimeExpressionToken> remainingTokens = null;
        List<TimeExpressionToken> weekdays = new ArrayList<TimeExpressionToken>();
        boolean afterDash = false;

        int startToken = 1; // Skip the "every" keyword
        // A list that starts with a weekday has no keyword to skip. An empty list throws here.
        if (tokens.get(0).matchesType("Weekday")) {
            startToken = 0;
        }

        for (int i = startToken; i < tokens.size(); i++) {
            TimeExpressionToken token = tokens.get(i);
            if (!isPartOfWeekdayExpression(token)) {
                // If every token belongs to the day list, remainingTokens stays null when it is
                // passed to parseHourRange.
                remainingTokens = tokens.subList(i, tokens.size());
                break;
            }

            if (token.matchesType("Weekday")) {
                if (afterDash) {
                    // A dash replaces the last collected day with the builder's list from that day
                    // to this one. So "Every Fri-Mon,Wed" collects Fri, swaps it for Fri through
                    // Mon, ignores the comma and adds Wed: five days in all.
                    TimeExpressionToken startDay = weekdays.remove(weekdays.size() - 1);
                    weekdays.addAll(getDayTokensBetween(startDay, token));
                    afterDash = false;
                } else {
                    weekdays.add(token);
                }
            }

            if (token.matchesType("Dash"))
                afterDash = true;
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

        TimeBlockRange blockRange;
        blockRange = getTimeBlockRange(dayFormatWithTime, dayName, startTime, endTime);

        TimeBlock block = new TimeBlock();
        block.setWeeklyRecurrence(blockRange.getStartDate());
        block.setDuration(blockRange.getDuration());
        block.setName(dayName + " " + range);

        return block;
    }

    private List<TimeExpressionToken> getDayTokensBetween(TimeExpressionToken startDay, TimeExpressionToken endDay) {
        DayRangeTokenListBuilder builder = new DayRangeTokenListBuilder();
        return builder.build(startDay, endDay);
    }

    private boolean isPartOfWeekdayExpression(TimeExpressionToken token) {
        return token.matchesType("Comma") || token.matchesType("Weekday")
                || token.matchesType("Dash");
    }

}
