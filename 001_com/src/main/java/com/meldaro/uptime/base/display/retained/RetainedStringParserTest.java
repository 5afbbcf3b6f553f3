/*
 * JUnit checks of RetainedStringParser in both directions: stringToList on null, empty, one and
 * three pairs, and listToString on empty, one and three pairs, each asserting the exact ids or
 * text.
 */
package com.meldaro.uptime.base.display.retained;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class RetainedStringParserTest extends TestCase {
    /**
     * Recreated in setUp before every test, so no parser state carries between cases.
     */
    private RetainedStringParser parser;


    protected void setUp() throws Exception {
        parser = new RetainedStringParser();
    }

    public void testNullCase() {
        // Null returns the empty list before any split happens.
        List<SingleRetainedParameterPair> results = parser.stringToList(null);
        assertEquals(0, results.size());
    }

    public void testEmptyCase() {
        // "" splits to a single empty segment, which stringToList skips, giving an empty list
        // rather than a parse error.
        List<SingleRetainedParameterPair> results = parser.stringToList("");
        assertEquals(0, results.size());
    }

    public void testSingleCase() {
        Long testParamId = new Long(7);
        Long testInstanceId = new Long(8);
        // Long concatenation gives the input "7|8", a single pair with no "||" separator.
        List<SingleRetainedParameterPair> results = parser.stringToList(testParamId + "|" + testInstanceId);
        assertEquals(1, results.size());
        SingleRetainedParameterPair param = results.get(0);
        assertEquals(testParamId, param.getRetainedParameterId());
        assertEquals(testInstanceId, param.getInstanceId());
    }

    public void testMultiCase() {
        // Three pairs joined by "||"; the order of the results must match the order in the string.
        List<SingleRetainedParameterPair> results = parser.stringToList("7|8||9|10||11|12");
        assertEquals(3, results.size());
        SingleRetainedParameterPair param1 = results.get(0);
        assertEquals(new Long(7), param1.getRetainedParameterId());
        assertEquals(new Long(8), param1.getInstanceId());
        SingleRetainedParameterPair param2 = results.get(1);
        assertEquals(new Long(9), param2.getRetainedParameterId());
        assertEquals(new Long(10), param2.getInstanceId());
        SingleRetainedParameterPair param3 = results.get(2);
        assertEquals(new Long(11), param3.getRetainedParameterId());
        assertEquals(new Long(12), param3.getInstanceId());
    }

    /**
     * An empty list appends nothing, so the length check leaves "" unchanged.
     */
    public void testFormatEmpty() {
        List<SingleRetainedParameterPair> results = new ArrayList<SingleRetainedParameterPair>();
        assertEquals("", parser.listToString(results));
    }

    public void testFormatSingle() {
        List<SingleRetainedParameterPair> results = new ArrayList<SingleRetainedParameterPair>();
        SingleRetainedParameterPair parm1 = new SingleRetainedParameterPair();
        parm1.setRetainedParameterId(1L);
        parm1.setInstanceId(2L);
        results.add(parm1);
        // "1|2||" is built first, then its trailing "||" is cut to give "1|2".
        assertEquals("1|2", parser.listToString(results));
    }

    public void testFormatMultiple() {
        List<SingleRetainedParameterPair> results = new ArrayList<SingleRetainedParameterPair>();
        SingleRetainedParameterPair parm1 = new SingleRetainedParameterPair();
        parm1.setRetainedParameterId(1L);
        parm1.setInstanceId(2L);
        results.add(parm1);
        SingleRetainedParameterPair parm2 = new SingleRetainedParameterPair();
        parm2.setRetainedParameterId(3L);
        parm2.setInstanceId(4L);
        results.add(parm2);
        SingleRetainedParameterPair pram3 = new SingleRetainedParameterPair();
        pram3.setRetainedParameterId(5L);
        pram3.setInstanceId(6L);
        results.add(pram3);
        // Only the final "||" is removed; the separators between pairs stay.
        assertEquals("1|2||3|4||5|6", parser.listToString(results));
    }

}
