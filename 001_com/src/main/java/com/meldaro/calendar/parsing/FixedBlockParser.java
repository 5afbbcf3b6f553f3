/*
 * Parses a "From <date> [time] to <date> [time]" token list into a single TimeBlock, starting at
 * the first date and lasting until the second. Each date is four tokens (month, day, comma, year),
 * optionally followed by hour-range tokens. The tokens on each side of the "To" token are turned
 * into a Date through the concatenated formats.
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

    /**
     * The patterns have no spaces because token strings are joined without separators, for example
     * "Jul01,2007".
     */
    private SimpleDateFormat dateFormat = getFormat("MMMdd,yyyy");
	private SimpleDateFormat dateFormatWithTime = getFormat("MMMdd,yyyyhh:mmaa");

	public List<TimeBlock> parse(List<TimeExpressionToken> tokens) throws ParseException {
	    ArrayList<TimeBlock> result = new ArrayList<TimeBlock>();

	    int toSpot = findToSpot(tokens);
		
	    // Token 0 is skipped, so the start date is everything between the leading word and the
	    // "To" token.
	    Date startDate = parseDate(tokens.subList(1, toSpot));
		
	    List<TimeExpressionToken> endDateList = tokens.subList(toSpot + 1, tokens.size());
	    Date endDate = parseDate(endDateList);

		// Equal start and end are accepted; only an end strictly before the start is rejected.
		if (endDate.before(startDate)) {
			throw new ParseException("End of range is before start of range", 0);
		}
		
		Duration duration = new Duration(endDate.getTime() - startDate.getTime());
		TimeBlock block = new TimeBlock();
		block.setName(getNameFromTokens(tokens));
		block.setTemplateDate(startDate);
		// For Jul 01 to Jul 10, 2007, the difference is 9 days (777600 s). The bare end date adds
		// one day, giving 864000 s, which reaches up to Jul 10 24:00.
		int seconds = duration.asSeconds();
		// an end given as a bare date includes that whole day
		if (endDateList.size() == 4) {
		    seconds += TimeInterval.ONE_DAY.asSeconds();
		}
		block.setDuration(new Seconds(seconds));
		result.add(block);
		return result;
	}

    private Date parseDate(List<TimeExpressionToken> tokens)
            throws ParseException {
        String month = tokens.get(0).getString();
		String day = tokens.get(1).getString();
		// Index 2 is the comma token and is skipped. When time tokens follow, only the start time
		// of their hour range is used.
		String year = tokens.get(3).getString();
		if (tokens.size() == 4) {
		    return dateFormat.parse(month + day + "," + year);
		}
		HourRange range = parseHourRange(tokens.subList(4, tokens.size()));
		return dateFormatWithTime.parse(month + day + "," + year + range.getStartTime());
    }

    private int findToSpot(List<TimeExpressionToken> tokens) {
        for (int i=0;i<tokens.size();i++) {
	        if (tokens.get(i).matchesType("To")) {
	            return i;
	        }
	    }
        return -1;
    }
	
}
