/*
 * Checks that MessageMatcher accepts a subject containing the pattern "matching key" and rejects
 * one without it.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class MessageMatcherTest extends TestCase {

    private MessageMatcher matcher;
    private String matchingPattern;

    @Override
    protected void setUp() throws Exception {
        matchingPattern = "matching key";
        matcher = new MessageMatcher();
        matcher.setPattern(matchingPattern);
    }

    public void testMatchMessage() throws Exception {
        String matchingSubject = "This is a long subject with a matching key.";

        // The pattern sits inside a longer subject, so matching relies on a substring test rather
        // than an exact comparison.
        assertTrue(matcher.matches(matchingSubject));
    }

    public void testNoMatch() {
        assertFalse(matcher.matches("blah"));
    }
}
