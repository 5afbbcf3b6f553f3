/*
 * Pins down the exact query strings and XML that SlaErdcUpDownChartXmlGenerator produces for
 * combinations of dates, ids and the date flag.
 */
package com.meldaro.uptime.base.display.report.sla;

import java.util.Date;

import junit.framework.TestCase;

/**
 * Checks the query string order and the XML escaping of "&" as "&amp;".
 */
public class SlaErdcUpDownChartXmlGeneratorTest extends TestCase {

    private SlaErdcUpDownChartXmlGenerator generator;
    /**
     * This is the prefix the generator emits before any of its own variables. The
     * constructQueryString tests compare against it directly.
     */
    private String baseQueryString = "?section=Graphing&"
            + "outputtype=ChartDirector&graph=SlaErdcUpDownChart";

    @Override
    protected void setUp() throws Exception {
        generator = new SlaErdcUpDownChartXmlGenerator();
    }

    public void testQueryStringIsEmpty() {
        String xmlResult = generator.generateXml();
        // The XML form escapes every & separator, while constructQueryString returns them raw.
        String expected = "?section=Graphing&amp;outputtype="
                + "ChartDirector&amp;graph=SlaErdcUpDownChart&amp;displayDates=false";
        assertXmlEquals(expected, xmlResult);
    }

    private void assertXmlEquals(String expectedQueryString, String xmlResult) {
        // Wraps the expected query string in the fixed chart, img and url envelope pointing at
        // /getGraph.php, so each assertion compares the whole document.
        String prefix = "<chart><img><url>/getGraph.php</url><querystring>";
        String postfix = "</querystring></img></chart>";
        String expectedXml = prefix + expectedQueryString + postfix;

        assertEquals(expectedXml, xmlResult);
    }

    public void testGenerateBasicQueryString() {
        assertEquals(baseQueryString + "&displayDates=false", generator.constructQueryString());
    }

    public void testGenerateQueryStringWithDates() {
        // Date(0) and Date(1000) are expected as 1969-12-31 19:00:00 and 19:00:01, so this
        // expectation holds only when the JVM default time zone is five hours behind UTC. Colons
        // appear as %3A and the space as +.
        String queryString = baseQueryString + "&sampleDatetimeStart=1969-12-31+19%3A00%3A00&sampleDatetimeEnd=1969-12-31+19%3A00%3A01&displayDates=false";

        generator.setStart(new Date(0));
        generator.setEnd(new Date(1000));
        assertEquals(queryString, generator.constructQueryString());
    }

    public void testGenerateQueryStringWithErdcIdAndSlaId() {
        String queryString = baseQueryString + "&erdcId=1" + "&slaId=2" + "&displayDates=false";
        generator.setErdcId(1L);
        generator.setSlaId(2L);
        assertEquals(queryString, generator.constructQueryString());
    }

    public void testDisplayDatesTrue() {
        String queryString = baseQueryString + "&displayDates=true";
        generator.setDisplayDates(true);
        assertEquals(queryString, generator.constructQueryString());

    }

    /**
     * With no slaId set, no slaId parameter appears, and erdcId follows the date pair.
     */
    public void testFullXmlWorks() {
        generator.setStart(new Date(0));
        generator.setEnd(new Date(1000));
        generator.setErdcId(1L);
        String xmlResult = generator.generateXml();
        String expected = "?section=Graphing&amp;outputtype="
                + "ChartDirector&amp;graph=SlaErdcUpDownChart&amp;sampleDatetimeStart="
                + "1969-12-31+19%3A00%3A00&amp;sampleDatetimeEnd=1969-12-31+19%3A00%3A01"
                + "&amp;erdcId=1&amp;displayDates=false";
        assertXmlEquals(expected, xmlResult);
    }

    /**
     * Two calls on one generator give identical output, showing that generating the XML adds
     * nothing to the generator's state.
     */
    public void testMultipleCalls() {
        String firstCall = generator.generateXml();

        String expected = "?section=Graphing&amp;outputtype="
                + "ChartDirector&amp;graph=SlaErdcUpDownChart&amp;displayDates=false";
        assertXmlEquals(expected, firstCall);
        String secondCall = generator.generateXml();
        assertXmlEquals(expected, secondCall);
    }

}
