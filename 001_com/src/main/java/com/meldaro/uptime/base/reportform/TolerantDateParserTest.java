/*
 * Checks that TolerantDateParser returns null for empty and null input and accepts a timestamp
 * without seconds through its ":00" retry.
 */
package com.meldaro.uptime.base.reportform;

import junit.framework.TestCase;

/**
 *         Unit tests for TolerantDateParser.
 */
public class TolerantDateParserTest extends TestCase {
    private TolerantDateParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new TolerantDateParser();
    }

    public void testMalformedDateErrors() {
        // The empty string fails both attempts, so null comes back rather than an exception.
        assertNull(parser.parseDate(""));
    }

    public void testNullFromString() {
        assertNull(parser.parseDate(null));
    }

    public void testMissingSecondsAreAdded() {
        // Passes only through the retry, after ":00" is appended to the value.
        assertNotNull(parser.parseDate("2000-01-01 12:00"));
    }
}
