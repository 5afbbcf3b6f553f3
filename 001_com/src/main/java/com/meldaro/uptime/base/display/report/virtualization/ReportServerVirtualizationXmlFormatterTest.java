/*
 * Unit tests for ReportServerVirtualizationXmlFormatter covering architecture filtering, the
 * percent bands in highlightValue with their boundaries, and the mapping from three ratings to a
 * star graphic name. Each test uses a new formatter with no report set. That works because the
 * methods under test never touch the report.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class ReportServerVirtualizationXmlFormatterTest extends TestCase {

    private ReportServerVirtualizationXmlFormatter formatter;

    @Override
    protected void setUp() throws Exception {
        formatter = new ReportServerVirtualizationXmlFormatter();
    }

    /**
     * With "All Architectures" the input map comes back whole, so all three keys remain.
     */
    public void testStripNonMarchingArchWithAll() {
        String arch = "All Architectures";
        Map<String, Map<String, List<VirtualizationDataAccumulator>>> list = new HashMap<String, Map<String, List<VirtualizationDataAccumulator>>>();
        list.put("arch1", getEmpty());
        list.put("arch2", getEmpty());
        list.put("arch3", getEmpty());
        Map<String, Map<String, List<VirtualizationDataAccumulator>>> list2 = formatter.stripNonMatchingArchitectures(arch, list);
        assertEquals(3, list2.size());
    }

    /**
     * A specific architecture keeps only its own entry out of the three.
     */
    public void testStripNonMarchingArch() {
        String arch = "arch1";
        Map<String, Map<String, List<VirtualizationDataAccumulator>>> list = new HashMap<String, Map<String, List<VirtualizationDataAccumulator>>>();
        list.put("arch1", getEmpty());
        list.put("arch2", getEmpty());
        list.put("arch3", getEmpty());
        Map<String, Map<String, List<VirtualizationDataAccumulator>>> list2 = formatter.stripNonMatchingArchitectures(arch, list);
        assertEquals(1, list2.size());
    }

    /**
     * The inner maps are left empty because the filter only looks at the top-level architecture
     * keys.
     */
    private TreeMap<String, List<VirtualizationDataAccumulator>> getEmpty() {
        return new TreeMap<String, List<VirtualizationDataAccumulator>>();
    }

    public void testHighlightValue() {
        assertEquals("no", formatter.highlightValue(null, null));
        // A null on either side short-circuits to "no", so a zero total is never divided into
        // here.
        assertEquals("no", formatter.highlightValue(null, 0));
        assertEquals("no", formatter.highlightValue(0, null));
        assertEquals("no", formatter.highlightValue(100, 100));
        assertEquals("no", formatter.highlightValue(100, 50));
        assertEquals("no", formatter.highlightValue(100, 26));
        // These cases pin the band edges: exactly 25 percent is still "ok" and exactly 10 percent
        // is still "good", because both comparisons are strictly greater-than.
        assertEquals("ok", formatter.highlightValue(100, 25));
        assertEquals("ok", formatter.highlightValue(100, 24));
        assertEquals("ok", formatter.highlightValue(100, 11));
        assertEquals("good", formatter.highlightValue(100, 10));
        assertEquals("good", formatter.highlightValue(100, 9));
        assertEquals("good", formatter.highlightValue(100, 1));
        assertEquals("good", formatter.highlightValue(100, 0));

        // Mixed Integer and Double inputs work because both go through doubleValue. For example,
        // 95 of 100.25 is about 94.8 percent, which is "no".
        assertEquals("no", formatter.highlightValue(new Integer(100), new Double(95.192)));
        assertEquals("no", formatter.highlightValue(new Double(100.25), new Double(95.192)));
        assertEquals("no", formatter.highlightValue(new Double(100.25), new Integer(95)));
    }

    public void testGetStarValue() {
        // null, empty and unknown strings all fail the validity check before any rating is
        // compared, so they give no star.
        assertEquals("star-none.jpg", formatter.graphicNameForValues(null, null, null));
        assertEquals("star-none.jpg", formatter.graphicNameForValues(null, "", ""));
        assertEquals("star-none.jpg", formatter.graphicNameForValues("", null, ""));
        assertEquals("star-none.jpg", formatter.graphicNameForValues("", "", null));
        assertEquals("star-none.jpg", formatter.graphicNameForValues("", "", ""));
        assertEquals("star-none.jpg", formatter.graphicNameForValues("bo", "gu", "s"));
        assertEquals("star-none.jpg", formatter.graphicNameForValues("bogus", "", ""));
        assertEquals("star-full.jpg", formatter.graphicNameForValues("good", "good", "good"));
        assertEquals("star-none.jpg", formatter.graphicNameForValues("no", "no", "no"));
        // A single "no" outweighs any number of "good" ratings.
        assertEquals("star-none.jpg", formatter.graphicNameForValues("good", "good", "no"));
        assertEquals("star-none.jpg", formatter.graphicNameForValues("no", "ok", "good"));
        // Any "ok" among otherwise good ratings gives a half star, whichever of the three
        // positions it is in.
        assertEquals("star-half.jpg", formatter.graphicNameForValues("good", "good", "ok"));
        assertEquals("star-half.jpg", formatter.graphicNameForValues("ok", "good", "good"));
        assertEquals("star-half.jpg", formatter.graphicNameForValues("good", "ok", "good"));
    }

}
