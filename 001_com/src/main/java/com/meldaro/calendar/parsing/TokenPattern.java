/*
 * Matches a case-insensitive regex at the start of a string and returns the matched token plus the
 * unconsumed remainder, or a null token and the whole input on failure.
 */
package com.meldaro.calendar.parsing;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TokenPattern {

    private String regex = "regex";
    private String type = "type";

    public TokenPattern(String type, String regex) {
        this.type = type;
        this.regex = regex;
    }

    public String getRegex() {
        return regex;
    }

    public String getType() {
        return type;
    }

    public MatchResult match(String string) {
        // Group 1 is the token, group 2 whatever follows it
        Pattern pattern = Pattern.compile("(" + regex + ")(.*)", Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(string);

        if (!matcher.matches())
            return new MatchResult(null, string);

        String matchedToken = matcher.group(1);
        String restOfString = matcher.group(2);
        return new MatchResult(new TimeExpressionToken(matchedToken, type), restOfString);
    }
}
