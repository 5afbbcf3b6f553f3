/*
 * Unit tests for RetainedStringParser covering both directions. They check that null and empty
 * input give no pairs, that one or several "id|instance" segments parse in order, and that lists
 * of zero, one and three pairs format with "||" between pairs and none at the end.
 */
package com.meldaro.uptime.base.display.retained;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class RetainedStringParserTest extends TestCase {

    private RetainedStringParser parser;

    protected void setUp() throws Exception {
        parser = new RetainedStringParser();
    }

    /**
     * Null must give an empty list rather than throw.
     */
    public void testNullCase() {
        List<SingleRetainedParameterPair> results = parser.stringToList(null);
        assertEquals(0, results.size());
    }

    /**
     * The empty string splits into one empty segment, which the parser skips.
     */
    public void testEmptyCase() {
        List<SingleRetainedParameterPair> results = parser.stringToList("");
        assertEquals(0, results.size());
    }

    public void testSingleCase() {
        Long testParamId=7L;
        Long testInstanceId=8L;
        // Builds "7|8", a single pair without any "||" separator.
        List<SingleRetainedParameterPair> results = parser.stringToList(testParamId + "|" + testInstanceId);
        assertEquals(1, results.size());
        SingleRetainedParameterPair param = results.get(0);
        assertEquals(testParamId,param.getRetainedParameterId());
        assertEquals(testInstanceId,param.getInstanceId());

    }

    public void testMultiCase() {
        // Three segments, so three pairs in input order: (7,8), (9,10), (11,12).
        List<SingleRetainedParameterPair> results = parser.stringToList("7|8||9|10||11|12");
        assertEquals(3, results.size());
        SingleRetainedParameterPair param1 = results.get(0);
        assertEquals(Long.valueOf(7), param1.getRetainedParameterId());
        assertEquals(new Long(8), param1.getInstanceId());
        SingleRetainedParameterPair param2 = results.get(1);
        assertEquals(new Long(9), param2.getRetainedParameterId());
        assertEquals(new Long(10), param2.getInstanceId());
        SingleRetainedParameterPair param3 = results.get(2);
        assertEquals(new Long(11), param3.getRetainedParameterId());
        assertEquals(new Long(12), param3.getInstanceId());
    }

    /**
     * An empty list formats to "", because the trailing-separator strip only runs on output longer
     * than two characters.
     */
    public void testFormatEmpty() {
        List<SingleRetainedParameterPair> results = new ArrayList<SingleRetainedParameterPair>();
        assertEquals("",parser.listToString(results));
    }

    public void testFormatSingle() {
        List<SingleRetainedParameterPair> results = new ArrayList<SingleRetainedParameterPair>();
        SingleRetainedParameterPair parm1 = new SingleRetainedParameterPair();
        parm1.setRetainedParameterId(1L);
        parm1.setInstanceId(2L);

        results.add(parm1);
        // A single pair has no "||": "1|2||" is built and then trimmed to "1|2".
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

        // Only the final separator is stripped; the inner ones stay between pairs.
        assertEquals("1|2||3|4||5|6", parser.listToString(results));
    }
}
