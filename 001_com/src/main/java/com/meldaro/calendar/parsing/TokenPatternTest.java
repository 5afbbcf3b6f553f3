/*
 * Unit tests for TokenPattern: the constructor keeps type and regex, and match takes the longest
 * leading run the regex allows.
 */
package com.meldaro.calendar.parsing;

import junit.framework.TestCase;

public class TokenPatternTest extends TestCase {

    private TokenPattern pattern;
    private String regex = "regex";
    private String type = "type";

    protected void setUp() throws Exception {
        pattern = new TokenPattern(type, regex);

    }

    public void testConstruct() {
        assertEquals(regex, pattern.getRegex());
        assertEquals(type, pattern.getType());
    }

    public void testMatchFirstToken() {
        pattern = new TokenPattern(type, "a+");

        assertExpectedTokenStringAndType("aa", pattern.match("aa"));
        // The greedy a+ stops at b, so the token is just the leading a.
        assertExpectedTokenStringAndType("a", pattern.match("ab"));

        // A leading b means no match, since the pattern is anchored at the start.
        assertNull(pattern.match("ba").getToken());
    }

    private void assertExpectedTokenStringAndType(String expectedTokenString, MatchResult firstToken) {
        TimeExpressionToken token = firstToken.getToken();
        assertEquals(expectedTokenString, token.getString());
        assertEquals(type, token.getType());
    }

}
