/*
 * Expands a weekday range into one Weekday token per day, wrapping past Sat back to Sun.
 */
package com.meldaro.calendar.parsing;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Builds a list of day TimeExpressionToken objects representing the given
 * day range wrapped around the end of the week. Example: given "Fri-Wed"
 * build Fri,Sat,Sun,Mon,Tue,Wed.
 */
public class DayRangeTokenListBuilder {
    /**
     * Walks the seven days from startDay and stops right after adding the day that matches endDay,
     * case-insensitively, so the end day is included; if endDay matches no day, all seven days are
     * returned.
     */
    public List<TimeExpressionToken> build(TimeExpressionToken startDay, TimeExpressionToken endDay) {
        String[] days = getDaysStartingWith(startDay.getString());
        List<TimeExpressionToken> result = new ArrayList<TimeExpressionToken>();
        for (String day : days) {
            result.add(new TimeExpressionToken(day, "Weekday"));
            if (day.equalsIgnoreCase(endDay.getString())) {
                break;
            }
        }
        return result;
    }

    private String[] getDaysStartingWith(String startDay) {
        String[] days = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
        List<String> resultList = new ArrayList<String>();
        boolean onDay = false;
        // Two passes over the week let a late start wrap around: for Fri, indexes 5 to 11 give
        // Fri,Sat,Sun,Mon,Tue,Wed,Thu, and the size check stops at seven. A start that matches no
        // day name yields an empty array.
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

        return resultList.toArray(new String[resultList.size()]);
    }
}
