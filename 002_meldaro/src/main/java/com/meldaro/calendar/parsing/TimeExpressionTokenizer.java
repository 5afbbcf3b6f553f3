/*
 * Splits an expression into typed tokens by trying an ordered list of prefix patterns against the
 * front of the remaining text. The first pattern that matches wins: its token is appended and the
 * rest is trimmed for the next pass. Scanning stops when the text is used up or a whole pass
 * matches nothing.
 */
package com.meldaro.calendar.parsing;

import java.util.ArrayList;
import java.util.List;

public class TimeExpressionTokenizer {

    public List<TimeExpressionToken> tokenize(final String string) {
        // Order decides between overlapping prefixes: "Every month on the" comes before the lone
        // "Every", Weekday before OrdinalMarker so "Thu" is not read as "th", and the four-digit
        // Year before SmallTimeNumber.
        TokenPattern[] patterns = new TokenPattern[] {
                new TokenPattern("Monthly", "Every month on the"),
                new TokenPattern("Ordinal", "first|second|third|fourth|last"),
                new TokenAbbreviatedPattern("Month", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"),
                new TokenAbbreviatedPattern("Weekday", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"),
                new TokenPattern("OrdinalMarker", "st|nd|rd|th"),
                new TokenPattern("From", "from"), 
                new TokenPattern("To", "to"), 
                new TokenPattern("Year", "\\d{4}"),
                new TokenPattern("SmallTimeNumber", "\\d{1,2}"),
                new TokenPattern("Comma", ","),
                new TokenPattern("Colon", ":"),
                new TokenPattern("Dash", "-"),
                new TokenPattern("Halfday", "AM"),
                new TokenPattern("Halfday", "PM"),
                new TokenPattern("Qualifier", "Every")
        };
        ArrayList<TimeExpressionToken> result = new ArrayList<TimeExpressionToken>();

        String toMatch = string;
        String previousToMatch = "";
        // Comparing with the previous text ends the loop after a pass in which no pattern matched.
        while (!"".equals(toMatch) && !toMatch.equals(previousToMatch)) {
            previousToMatch = toMatch;
            for (TokenPattern pattern : patterns) {
                MatchResult matchResult = pattern.match(toMatch);
                TimeExpressionToken token = matchResult.getToken();
                if (token != null) {
                    result.add(token);
                    toMatch = matchResult.getRestOfString().trim();
                    break;
                }
            }
        }
        // Leftover text means an unknown word. An error token carrying the unmatched rest goes
        // first, ahead of any tokens already found, while empty input gives an empty list.
        if (!"".equals(toMatch)) {
            TimeExpressionToken errorToken = new TimeExpressionToken("Unknown keyword or value at start of expression: " + toMatch, "#Error#");
            result.add(0, errorToken);
        }
        return result;
    }
}
