/*
 * Builds one yearly block from tokens laid out as qualifier, month, day and optional hours, e.g.
 * "Every Jul 9 9AM-5PM".
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.util.TimeInterval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class YearlyRecurringParser extends TimeExpressionTokenListParser {
    
    private final SimpleDateFormat yearlyFormat;
    private final SimpleDateFormat yearlyFormatWithTime;
    
    public YearlyRecurringParser() {
        yearlyFormat = getFormat("MMMdd");
        yearlyFormatWithTime = getFormat("MMMdd hh:mmaa");
    }

    @Override
    public List<TimeBlock> parse(List<TimeExpressionToken> tokens) throws ParseException {
        List<TimeBlock> result = new ArrayList<TimeBlock>();
        
        TimeBlock block = new TimeBlock();
        String name = getNameFromTokens(tokens);
        block.setName(name);
        // Fewer than three tokens cannot hold both a month and a day; the name built above goes
        // into the error message.
        if (tokens.size() < 3) {
            throw new ParseException("Invalid yearly recurring date: \"" + name + "\"", 0);
        }
        String month = tokens.get(1).getString();
        String date = tokens.get(2).getString();
        // Month and day are joined with no space, so "Jul" and "9" give "Jul9", which the MMMdd
        // patterns read.
        String basicDateString = month + date;
        // With no hour tokens the block is one whole day from midnight; otherwise the tokens from
        // index 3 go to the hour-range parser.
        if (tokens.size() < 4) {
            block.setYearlyRecurrence(yearlyFormat.parse(basicDateString));
            block.setDuration(TimeInterval.ONE_DAY);
        } else {
            HourRange range = parseHourRange(tokens.subList(3, tokens.size()));
            TimeBlockRange timeBlockRange = getTimeBlockRange(yearlyFormatWithTime, basicDateString, range.getStartTime(), range.getEndTime());
            block.setYearlyRecurrence(timeBlockRange.getStartDate());
            block.setDuration(timeBlockRange.getDuration());
        }
        result.add(block);
        return result;
    }
}
