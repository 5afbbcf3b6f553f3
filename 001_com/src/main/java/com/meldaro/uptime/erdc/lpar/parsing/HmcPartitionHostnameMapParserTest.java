/*
 * JUnit 3 tests for the hostname map parser, covering the colon format where every record is kept,
 * the comma format where records ending in 0 are dropped, and empty input.
 */
package com.meldaro.uptime.erdc.lpar.parsing;

import java.util.Map;

import junit.framework.TestCase;

public class HmcPartitionHostnameMapParserTest extends TestCase {

    private HmcPartitionHostnameMapParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new HmcPartitionHostnameMapParser();
    }

    public void testParseOldHmc() {
        Map<String, String> result = parser.parse("2:10.1.1.57:1;4:10.1.1.58:1;"
                + "3:10.1.1.56:1;1:10.1.1.43:1;");
        assertEquals(4, result.size());
        assertEquals("10.1.1.57", result.get("2"));
    }

    public void testParse734() {
        Map<String, String> result = parser.parse("8,10.1.1.76,3;6,10.1.1.60,0;"
                + "4,10.1.1.59,0;2,10.1.1.57,3;7,10.1.1.58,0;5,10.1.1.56,3;"
                + "1,10.1.1.61,3;");
        // Of the seven records, three end in 0, which leaves four.
        assertEquals(4, result.size());
        assertEquals("10.1.1.76", result.get("8"));
        assertEquals("10.1.1.61", result.get("1"));
    }

    public void testParseEmpty() {
        Map<String, String> result = parser.parse("");
        // Empty input splits into one empty record with a single field, so nothing is added.
        assertEquals(0, result.size());
    }
}
