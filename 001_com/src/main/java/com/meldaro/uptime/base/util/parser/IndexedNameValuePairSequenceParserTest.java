/*
 * Checks that the sequence parser yields one pair per line and trims spaces around name and value,
 * so " name [0] = value0 " reads as name and value0.
 */
package com.meldaro.uptime.base.util.parser;

import java.util.List;

import junit.framework.TestCase;

public class IndexedNameValuePairSequenceParserTest extends TestCase {

    private IndexedNameValuePairSequenceParser parser;
    private List<IndexedNameValuePair> pairs;

    @Override
    protected void setUp() throws Exception {
        parser = new IndexedNameValuePairSequenceParser();
    }

    public void testParse() {
        // No trailing newline here, yet the last line still counts, giving 2 pairs.
        String input = "name[0]=value0\nname[1]=value1";
        pairs = parser.parse(input);
        assertEquals(2, pairs.size());
    }

    public void testParseTrimsNameAndValue() {
        String input = " name [0] = value0 \n";
        pairs = parser.parse(input);
        IndexedNameValuePair pair = pairs.get(0);
        assertEquals("name", pair.getName());
        assertEquals("value0", pair.getValue());
    }
}
