/*
 * Turns a multi-line schedule script into one CombinedTimePeriod. Each trimmed line goes through a
 * single shared TimePeriodParser, and the resulting blocks are wrapped in a TimePeriod whose
 * description is the line text. That period is then added to the result, or subtracted from it
 * when the line opens with "Exclude" in any case. Lines are applied in script order.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.text.ParseException;
import java.util.List;

public class CombinedTimePeriodParser {

    public CombinedTimePeriod parse(String input) throws ParseException {
        // Trimming the whole input first drops leading and trailing blank lines, so a trailing "\n
        // " never yields an empty line to parse.
        input = input.trim();
        CombinedTimePeriod result = new CombinedTimePeriod();
        TimePeriodParser parser = new TimePeriodParser();
        for (String line : input.split("\n")) {
            line = line.trim();
            boolean isExcluded = false;
            // The length check needs more than seven characters, so a line of exactly "Exclude" is
            // not an exclusion and is parsed as it stands.
            if (line.length() > 7 && "Exclude".equalsIgnoreCase(line.substring(0, 7).trim())) {
                isExcluded = true;
                line = line.substring(7).trim();
            }

            List<TimeBlock> blocks = parser.parse(line);
            TimePeriod period = new TimePeriod();
            period.setDescription(line);
            period.addAllBlocks(blocks);
            if (isExcluded) {
                result.subtract(period);
            } else {
                result.add(period);
            }
        }
        return result;
    }

}
