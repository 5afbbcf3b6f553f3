/*
 * Expands a start and end weekday token into the list of Weekday tokens from start to end
 * inclusive, wrapping from Sat back to Sun. Matching ignores case, and the output always uses the
 * table's three-letter spelling.
 */
package com.meldaro.calendar.parsing;

import java.util.ArrayList;
import java.util.List;

public class DayRangeTokenListBuilder {

	public List<TimeExpressionToken> build(TimeExpressionToken startDay, TimeExpressionToken endDay) {
		String[] days = getDaysStartingWith(startDay.getString());
		List<TimeExpressionToken> result = new ArrayList<TimeExpressionToken>();
		for (String day : days) {
			result.add(new TimeExpressionToken(day, "Weekday"));
			// Checking after the add makes the end day inclusive. When start equals end, one token
			// results; when no day matches the end, all seven days are returned.
			if (day.equalsIgnoreCase(endDay.getString())) {
			    break;
			}
		}
		return result;
	}
	
	private String[] getDaysStartingWith(String startDay) {
		String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
		List<String> resultList = new ArrayList<String>();
		
		boolean onDay = false;
		// Walking two weeks lets a late start such as Fri still gather seven days (Fri through
		// Thu). A start that matches no name leaves the list empty, so build returns no tokens.
		for (int i = 0; i < 14; i++) {
			String currentDay = days[i % 7];
			if (startDay.equalsIgnoreCase(currentDay)) {
				onDay = true;
			}
			if (onDay) {
				resultList.add(currentDay);
			}
			if (resultList.size() == 7) {
			    break;
			}
		}
		return resultList.toArray(new String[0]);
	}
	
}
