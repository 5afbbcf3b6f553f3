/*
 * Tests single-line parsing: indexed and unindexed pairs, a line with no "=", a non-numeric index,
 * and that toString reproduces the input for both well-formed shapes.
 */
package com.meldaro.uptime.base.util.parser;

import junit.framework.TestCase;

public class NameValueProtocolParserTest extends TestCase {

    private NameValueProtocolParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new NameValueProtocolParser();
    }

    public void testParsePair() {
        String input = "name[0]=value";
        IndexedNameValuePair pair = parser.parsePair(input);
        assertEquals("value", pair.getValue());
        assertEquals("name", pair.getName());
        assertEquals(new Integer(0), pair.getIndex());
        assertTrue(pair.matchesName("name"));
    }

    public void testParsePairUnindexed() {
        String input = "name=value";
        IndexedNameValuePair pair = parser.parsePair(input);
        assertEquals("value", pair.getValue());
        assertEquals("name", pair.getName());
        assertNull(pair.getIndex());
        assertTrue(pair.matchesName("name"));
    }

    /**
     * With no "=" the whole line becomes the name and the value stays null.
     */
    public void testParsePairMissingEquals() {
        String input = "namevalue";
        IndexedNameValuePair pair = parser.parsePair(input);
        assertEquals(input, pair.getName());
        assertNull(pair.getValue());
    }

    /**
     * GARBAGE fails integer conversion, so the index is null and the expected text shows the pair
     * printed with no brackets.
     */
    public void testBadIndex() {
        IndexedNameValuePair pair = parser.parsePair("name[GARBAGE]=value");
        assertEquals("name=value", pair.toString());
    }

    public void testRoundTrip() {
        assertRoundTrip("name[0]=value");
        assertRoundTrip("name=value");
    }

    private void assertRoundTrip(String input) {
        assertEquals(input, parser.parsePair(input).toString());
    }
}
