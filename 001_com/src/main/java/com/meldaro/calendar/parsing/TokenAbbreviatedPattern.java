/*
 * Matches a token by case-insensitive prefix against a fixed list of abbreviations instead of a
 * regex. The first option that prefixes the input wins, and the token text is that option exactly
 * as it was passed in.
 */
package com.meldaro.calendar.parsing;

public class TokenAbbreviatedPattern extends TokenPattern {

    private final String options[];

    public TokenAbbreviatedPattern(String type, String... options) {
        super(type, (String) null);
        this.options = options;

    }

    public MatchResult match(String string) {

        String lowerCaseString = string.toLowerCase();
        for (String opt : options) {
            if (lowerCaseString.startsWith(opt.toLowerCase())) {
                TimeExpressionToken token = new TimeExpressionToken(opt, getType());
                return new MatchResult(token, restOfString(string, opt));
            }
        }
        return new MatchResult(null, string);
    }

    private String restOfString(String string, String opt) {

        int endOfToken;
        // The scan also skips the rest of the word. For "Mon" in "Monday 5pm" it starts at index 3
        // and stops at the space at 6, leaving " 5pm".
        for (endOfToken = opt.length(); endOfToken < string.length(); endOfToken++) {
            if (!Character.isLetter(string.charAt(endOfToken))) {
                break;
            }
        }

        String restOfString = string.substring(endOfToken);
        return restOfString;
    }

}
