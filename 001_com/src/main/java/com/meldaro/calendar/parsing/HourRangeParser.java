/*
 * Splits hour-range tokens at the first Dash token into start and end time strings. A side counts
 * only if it has a Halfday token, and a side with no colon gets ":00" inserted before the Halfday.
 * Once a dash is present, both sides must be valid or a ParseException naming the joined tokens is
 * raised.
 */
package com.meldaro.calendar.parsing;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class HourRangeParser {

	public HourRange parse(List<TimeExpressionToken> tokens) throws ParseException {
	    
		String startTime = null;
		String endTime = null;

		// A null list gives an HourRange with both times null.
		if (tokens != null) {			
		    int dash = getDashLocation(tokens);
			startTime = parseHour(tokens.subList(0, dash));

			int size = tokens.size();
			// Without a dash, the dash index equals size and there is no end. A start lacking a
			// Halfday (for example "9") then yields both times null with no error.
			if (dash < size) {
			    endTime = parseHour(tokens.subList(dash + 1, size));
			    // For "9-5" neither side has a Halfday, and "9:00AM-" has an empty end side;
			    // either case raises.
			    if (endTime == null || startTime == null) {
			        throw new ParseException("Bad hour range: " + showString(tokens), 0);
			    }
			}
		}
		return new HourRange(startTime, endTime);
	}

	private int getDashLocation(List<TimeExpressionToken> tokens) {
	    for (int i=0;i<tokens.size();i++) {
			TimeExpressionToken token = tokens.get(i);
			if (token.matchesType("Dash")) {
				return i;
			}
		}
	    return tokens.size();
	}
	
	private String parseHour(List<TimeExpressionToken> tokens) {
		if (!hasHalfday(tokens)) {
		    return null;
		}
		
		if (!hasColon(tokens)) {
		    // For example, "9", "AM" becomes "9", ":", "00", "AM", shown as "9:00AM".
		    tokens = insertColonAndMinutes(tokens);
		}
		return showString(tokens);
	}

	private boolean hasHalfday(List<TimeExpressionToken> tokens) {
		return hasType(tokens, "Halfday");
	}
	
	private List<TimeExpressionToken> insertColonAndMinutes(List<TimeExpressionToken> tokens) {
		List<TimeExpressionToken> result = new ArrayList<TimeExpressionToken>();
		for (TimeExpressionToken token : tokens) {
			if (token.matchesType("Halfday")) {
				result.add(new TimeExpressionToken(":", "Colon"));
				result.add(new TimeExpressionToken("00", "SmallTimeNumber"));
			}
			result.add(token);
		}
		return result;
	}

	private boolean hasColon(List<TimeExpressionToken> tokens) {
		return hasType(tokens, "Colon");
	}

	private boolean hasType(List<TimeExpressionToken> tokens, String type) {
		for (TimeExpressionToken token : tokens) {
			if (token.matchesType(type)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Token strings are joined with no separator, which gives the compact forms such as "9:00AM"
	 * that the date formats expect.
	 */
	private String showString(List<TimeExpressionToken> tokens) {
		String result = "";
		for (TimeExpressionToken token : tokens) {
			result += token.getString();
		}
		return result;
	}
	
}
