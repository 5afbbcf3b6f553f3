/*
 * Reads hour-range tokens into an HourRange of start and end strings. The list is split at the
 * first Dash token, and each side must contain a Halfday token to be read. Sides without a Colon
 * get :00 inserted before the Halfday, so the tokens 9, AM, Dash, 5, PM give 9:00AM and 5:00PM.
 */
package com.meldaro.calendar.parsing;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses an hour range such as `9AM-5PM` or `9:00AM-5:00PM`.
 * Missing minutes are filled in as `:00`.
 */
public class HourRangeParser {

    public HourRange parse(List<TimeExpressionToken> tokens) throws ParseException {
        // A null list means no range at all, and both times come back null.
        if (tokens == null) {
            return new HourRange(null, null);
        }
        String startTime = null;
        String endTime = null;
        int dash = getDashLocation(tokens);
        startTime = parseHour(tokens.subList(0, dash));
        int size = tokens.size();
        // With no Dash the whole list is the start and the end stays null, and no error is raised
        // even if the start had no Halfday token.
        if (dash < size) {
            endTime = parseHour(tokens.subList(dash + 1, size));
            // Once a Dash is present both sides must have been read; otherwise the raw tokens are
            // shown in the error.
            if (endTime == null || startTime == null) {
                throw new ParseException("Bad hour range: " + showString(tokens), 0);
            }
        }
        return new HourRange(startTime, endTime);
    }

    private int getDashLocation(List<TimeExpressionToken> tokens) {
        for (int i = 0; i < tokens.size(); i++) {
            TimeExpressionToken token = tokens.get(i);
            if (token.matchesType("Dash")) {
                return i;
            }
        }
        // Returning the size lets the caller use it as an exclusive end index, so the whole list
        // becomes the start side.
        return tokens.size();
    }

    private String parseHour(List<TimeExpressionToken> tokens) {
        // Without a Halfday token the side cannot be read, and null is returned.
        if (!hasHalfday(tokens)) {
            return null;
        }
        if (!hasColon(tokens)) {
            return showString(insertColonAndMinutes(tokens));
        } else {
            return showString(tokens);
        }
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
     * Joins the token strings with no separator, giving spaceless text such as 9:00AM.
     */
    private String showString(List<TimeExpressionToken> tokens) {
        StringBuilder result = new StringBuilder();
        for (TimeExpressionToken token : tokens) {
            result.append(token.getString());
        }
        return result.toString();
    }
}
