/*
 * Holds one matched token together with the input text left after it; both fields are final and
 * are set only by the constructor.
 */
package com.meldaro.calendar.parsing;

public class MatchResult {
    private final TimeExpressionToken token;
    private final String restOfString;

    public MatchResult(TimeExpressionToken token, String restOfString) {
        this.token = token;
        this.restOfString = restOfString;
    }

    public String getRestOfString() {
        return restOfString;
    }

    public TimeExpressionToken getToken() {
        return token;
    }
}
