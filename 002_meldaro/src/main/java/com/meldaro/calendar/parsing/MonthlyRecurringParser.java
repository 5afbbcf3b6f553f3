/*
 * Turns the token list for a monthly expression into one TimeBlock, choosing between a fixed day
 * of the month, an ordinal weekday such as the second Monday, and the last given weekday. Token 1
 * decides the branch. The tokens after the day part go to the shared hour-range parser. The day
 * text plus start and end times are then parsed with one of three non-lenient formats into a start
 * date and a duration. The block's name is rebuilt from all the tokens.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Example tokens:
    * Every month on the 1st
    * Every month on the second Mon
    * Every month on the last Wed
    * Monthly:Every month on the
    * Ordinal:first/second/third/fourth/last
    * SmallTimeNumber:1
    * Weekday:Sun
    * OrdinalMarker:st/nd/rd/th
 */
public class MonthlyRecurringParser extends TimeExpressionTokenListParser {
    
    /**
     * Reads a day of month plus a time, such as "5 12:00AM"; like the other two formats it comes
     * from getFormat, so it is non-lenient.
     */
    private final SimpleDateFormat dateFormatWithTime;
    private final SimpleDateFormat dayFormatWithTime;
    /**
     * F is the day-of-week-in-month field, so "2 Mon 12:00AM" names the second Monday.
     */
    private final SimpleDateFormat ordinalFormatWithTime;
    
    public MonthlyRecurringParser() {
        dateFormatWithTime = getFormat("d hh:mmaa");
        dayFormatWithTime = getFormat("E hh:mmaa");
        ordinalFormatWithTime = getFormat("F E hh:mmaa");
    }
    
    @Override
    public List<TimeBlock> parse(List<TimeExpressionToken> tokens) throws ParseException {
        List<TimeBlock> result = new ArrayList<TimeBlock>();
        TimeBlock timeBlock = new TimeBlock();
        // Token 0 is the "Every month on the" prefix, so token 1 is the day part; a type other
        // than SmallTimeNumber or Ordinal leaves the block with only its name set.
        TimeExpressionToken firstSignificantToken = tokens.get(1);
        if (firstSignificantToken.matchesType("SmallTimeNumber")) {
            // The day number's st/nd/rd/th marker sits at index 2 and getHourRangeTokens filters
            // it out, so for "5th 9AM-5PM" only the hour tokens are passed on.
            List<TimeExpressionToken> hourRangeTokens = getHourRangeTokens(2, tokens);
            parseMonthlyFixed(timeBlock, firstSignificantToken, hourRangeTokens);
        } else if (firstSignificantToken.matchesType("Ordinal")) {
            // Ordinal forms hold the weekday in token 2, so the hour tokens start at index 3.
            List<TimeExpressionToken> hourRangeTokens = getHourRangeTokens(3, tokens);
            String ordinal = firstSignificantToken.getString();
            TimeExpressionToken nextToken = tokens.get(2);
            // "last" has no number for the F field, so this branch parses only the weekday and
            // records it through setLastOrdinalRecurrence.
            if ("last".equalsIgnoreCase(ordinal)) {
                parseLastOrdinal(timeBlock, nextToken, hourRangeTokens);
            } else {
                parseOrdinal(timeBlock, ordinal, nextToken, hourRangeTokens);
            }
        }
        // OrdinalMarker tokens are appended without a space, so the rebuilt name matches the
        // input, e.g. "Every month on the 5th".
        timeBlock.setName(getNameFromTokens(tokens));
        result.add(timeBlock);
        return result;
    }

    /**
     * Copies the tail from startIndex into a new list and drops every OrdinalMarker token in it,
     * wherever it appears.
     */
    private List<TimeExpressionToken> getHourRangeTokens(int startIndex, List<TimeExpressionToken> tokens) {
        List<TimeExpressionToken> subList = tokens.subList(startIndex, tokens.size());
        List<TimeExpressionToken> result = new ArrayList<TimeExpressionToken>();
        for (TimeExpressionToken token : subList) {
            if (!token.matchesType("OrdinalMarker")) {
                result.add(token);
            }
        }
        return result;
    }

    private void parseOrdinal(TimeBlock timeBlock, String ordinal, TimeExpressionToken nextToken, List<TimeExpressionToken> hourRangeTokens) throws ParseException {
        HourRange range = parseHourRange(hourRangeTokens);
        // For "second" and "Mon" this parses "2 Mon 12:00AM" to "2 Mon 12:00AM" the next day when
        // no hours are given; the start date goes to setOrdinalRecurrence.
        TimeBlockRange blockRange = getTimeBlockRange(ordinalFormatWithTime, getNumberStringForOrdinal(ordinal) + " " + nextToken.getString(), range.getStartTime(), range.getEndTime());
        timeBlock.setOrdinalRecurrence(blockRange.getStartDate());
        timeBlock.setDuration(blockRange.getDuration());
    }

    private void parseLastOrdinal(TimeBlock timeBlock, TimeExpressionToken nextToken, List<TimeExpressionToken> hourRangeTokens) throws ParseException {
        String mainDateString = nextToken.getString();
        
        HourRange range = parseHourRange(hourRangeTokens);
        TimeBlockRange blockRange = getTimeBlockRange(dayFormatWithTime, mainDateString, range.getStartTime(), range.getEndTime());
        timeBlock.setLastOrdinalRecurrence(blockRange.getStartDate());
        timeBlock.setDuration(blockRange.getDuration());
    }

    private void parseMonthlyFixed(TimeBlock timeBlock, TimeExpressionToken firstSignificantToken, List<TimeExpressionToken> remainingTokens) throws ParseException {
        HourRange range = parseHourRange(remainingTokens);
        TimeBlockRange blockRange = getTimeBlockRange(dateFormatWithTime, firstSignificantToken.getString(), range.getStartTime(), range.getEndTime());
        timeBlock.setMonthlyRecurrence(blockRange.getStartDate());
        timeBlock.setDuration(blockRange.getDuration());
    }
    
    /**
     * Maps the four numbered ordinals, in any letter case, to the digit the F field expects, and
     * gives null for any other word; parse sends "last" to parseLastOrdinal, so it never reaches
     * here.
     */
    private String getNumberStringForOrdinal(String ordinal) {
        if ("first".equalsIgnoreCase(ordinal)) {
            return "1";
        } else if ("second".equalsIgnoreCase(ordinal)) {
            return "2";
        } else if ("third".equalsIgnoreCase(ordinal)) {
            return "3";
        } else if ("fourth".equalsIgnoreCase(ordinal)) {
            return "4";
        }
        return null;
    }

}
