/*
 * Pairs one token type with its regex and tests whether the regex matches at the start of a
 * string, ignoring case, returning the token and the untrimmed remainder.
 */
package com.meldaro.calendar.parsing;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TokenPattern {

    private final String regex;
    private final String type;

    public TokenPattern(String type, String regex) {
        this.type = type;
        this.regex = regex;
    }

    public String getRegex() {
        return this.regex;
    }

    public String getType() {
        return type;
    }

    public MatchResult match(String string) {
        // The trailing (.*) lets matches() succeed on a prefix: for \d{1,2} on "12th", group 1 is
        // "12" and group 2 is "th".
        Pattern pattern = java.util.regex.Pattern.compile("(" + this.regex + ")(.*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(string);
        if (!matcher.matches()) {
            return new MatchResult(null, string);
        } 
        String matchedToken = matcher.group(1);
        String restOfString = matcher.group(2);
        return new MatchResult(new TimeExpressionToken(matchedToken, this.type), restOfString);
    }

}
