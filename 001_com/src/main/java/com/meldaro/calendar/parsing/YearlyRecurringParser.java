/*
 * Builds one yearly recurring TimeBlock from a token list laid out as keyword, month, day and an
 * optional hour range. The month and day texts are joined, for example "Jul" and "9" into "Jul9".
 * Without hours, that string is parsed as a whole day. Otherwise the remaining tokens give an hour
 * range, which the inherited helpers turn into a start date and a duration.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.util.TimeInterval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class YearlyRecurringParser extends TimeExpressionTokenListParser {

    private SimpleDateFormat yearlyFormat = getFormat("MMMdd");
    private SimpleDateFormat yearlyFormatWithTime = getFormat("MMMdd hh:mmaa");

    public List<TimeBlock> parse(List<TimeExpressionToken> tokens) throws ParseException {

        List<TimeBlock> result = new ArrayList<TimeBlock>();

        TimeBlock block = new TimeBlock();
        String name = getNameFromTokens(tokens);

        block.setName(name);

        // Fewer than three tokens cannot hold both a month and a day. The exception uses offset 0
        // and quotes the whole expression.
        if (tokens.size() < 3)
            throw new ParseException("Invalid yearly recurring date: \"" + name + "\"", 0);
        String month = tokens.get(1).getString();
        String date = tokens.get(2).getString();
        String basicDateString = month + date;

        if (tokens.size() < 4) {
            block.setYearlyRecurrence(yearlyFormat.parse(basicDateString));
            block.setDuration(TimeInterval.ONE_DAY);
        } else {
            HourRange range = parseHourRange(tokens.subList(3, tokens.size()));
            TimeBlockRange timeBlockRange = getTimeBlockRange(yearlyFormatWithTime, basicDateString,
                    range.getStartTime(), range.getEndTime());
            block.setYearlyRecurrence(timeBlockRange.getStartDate());
            block.setDuration(timeBlockRange.getDuration());
        }

        result.add(block);

        return result;
    }

}
