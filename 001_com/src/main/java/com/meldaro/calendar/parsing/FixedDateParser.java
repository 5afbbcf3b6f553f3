/*
 * Parses one fixed date, with an optional hour range, into a single TimeBlock. The first four
 * tokens form the date, and any later tokens are read as an hour range. With no end time, the
 * block lasts one day from its start. A list containing a "To" token is rejected.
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

public class FixedDateParser extends TimeExpressionTokenListParser {

	private SimpleDateFormat dateFormatWithTime = getFormat("MMMdd,yyyyhh:mmaa");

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
		// Both times null stands for "no time given", which leads to a midnight start and a
		// one-day duration.
		HourRange hourRange = new HourRange(null, null);
		// Four tokens are exactly month, day, comma and year, so only a longer list carries time
		// tokens.
		if (size > 4) {
			hourRange = parseHourRange(tokens.subList(4, size));
		}
		
		// Range syntax belongs to FixedBlockParser, so any "To" token here makes the input
		// invalid.
		if (checkForBadRange(tokens)) {
		    throw new ParseException("Invalid date range", 0);
		}
		
		Date startDate = parseDate(tokens, hourRange.getStartTime());
		
		result.setTemplateDate(startDate);
		
		if (hourRange.getEndTime() != null) {
		    Date endTime = parseDate(tokens, hourRange.getEndTime());
		    endTime = correctEndTime(startDate, endTime);
			Duration duration = new Duration(endTime.getTime() - startDate.getTime());
			result.setDuration(new Seconds(duration.asSeconds()));
		} else {
			// A start time without an end time still gets a full day, so "Jul 01, 2007 9AM" runs
			// from 9AM to 9AM on Jul 2.
			result.setDuration(TimeInterval.ONE_DAY);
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
            // For example, "Jul", "01", "," and "2007" join to "Jul01,2007". Fewer than four
            // tokens is reported as a ParseException, not an index error.
            for (int i=0; i<4; i++) {
                dateString += tokens.get(i).getString();
            }
        } catch (IndexOutOfBoundsException e) {
            throw new ParseException("Unparsable date", 0);
        }
		String startTime = "12:00AM";
        if (time != null) {
		    startTime = time;
		}
		// "Jul01,2007" plus "12:00AM" parses as midnight at the start of Jul 1, 2007.
		return dateFormatWithTime.parse(dateString + startTime);	        
    }
	
}
