/*
 * Tests SloOutagesChartXmlGenerator through two entry points. constructQueryString returns the raw
 * query string, and generateXml wraps it in chart, img, url and querystring elements with each &
 * written as &amp;. Every case starts from a base string that selects the Graphing section,
 * ChartDirector output and the SloOutagesChart graph. The cases then add start and end dates, an
 * entity, an SLO id or an SLO name, and check the exact text and position of each.
 */
package com.meldaro.uptime.base.display.report.sla;

import java.util.Date;

import junit.framework.TestCase;

public class SloOutagesChartXmlGeneratorTest extends TestCase {
    
    private SloOutagesChartXmlGenerator generator;
    /**
     * Every expected query string begins with these three parameters; any optional parameters
     * follow them.
     */
    private String baseQueryString = "?section=Graphing&" +
                                     "outputtype=ChartDirector&" +
                                     "graph=SloOutagesChart";

    @Override
    protected void setUp() throws Exception {
        generator = new SloOutagesChartXmlGenerator();
    }
    
    public void testQueryStringIsEmpty() {
        

        String xmlResult = generator.generateXml();
        
        // In the XML output the separators appear as &amp;, while constructQueryString returns a
        // raw &.
        String expected = "?section=Graphing&amp;" +
        		          "outputtype=ChartDirector&amp;" +
                          "graph=SloOutagesChart";
        
        assertXmlEquals(expected, xmlResult);
    }
    
    
    
    /**
     * The comparison is an exact string match against a fixed /getGraph.php wrapper, so any change
     * in element layout or whitespace fails it.
     */
    private void assertXmlEquals(String expectedQueryString, String xmlResult) {
        String prefix = "<chart><img><url>/getGraph.php</url><querystring>";
        String postfix = "</querystring></img></chart>";
        String expectedXml = prefix + expectedQueryString + postfix;
        assertEquals(expectedXml, xmlResult);
    }

    public void testGenerateBasicQueryString() {
        assertEquals(baseQueryString, generator.constructQueryString());        
    }
    
    
    /**
     * The two dates are one second apart and appear one second apart in the output, with the
     * colons percent-encoded as %3A and the space written as +.
     */
    public void testGenerateQueryStringWithDates() {
        String queryString = baseQueryString + 
                             "&sampleDatetimeStart=1969-12-31+19%3A00%3A00" +
                             "&sampleDatetimeEnd=1969-12-31+19%3A00%3A01";
        
        generator.setStart(new Date(0));
        generator.setEnd(new Date(1000));
        
        assertEquals(queryString, generator.constructQueryString());
    }
    
    public void testGenerateQueryStringWithEntityId() {
        String queryString = baseQueryString + "&entities=1";
        
        generator.setEntity(1L);
        
        assertEquals(queryString, generator.constructQueryString());
    }
    
    public void testGenerateQueryStringWithSloId() {
        String queryString = baseQueryString + "&sloId=1";
        
        generator.setSloId(1L);
        
        assertEquals(queryString, generator.constructQueryString());
    }
    
    
    public void testGenerateQueryStringWithSloName() {
        // The spaces in the name come out as + in the query string.
        String queryString = baseQueryString + "&sloName=name+with+spaces";
        
        generator.setSloName("name with spaces");
        
        assertEquals(queryString, generator.constructQueryString());
    }
    
    
    /**
     * Dates come right after the base parameters, and entities comes last because it is added by
     * generateQueryStringVariables.
     */
    public void testFullXmlWorks() {
        
        generator.setStart(new Date(0));
        generator.setEnd(new Date(1000));
        
        generator.setEntity(1L);

        String xmlResult = generator.generateXml();
        
        String expected = "?section=Graphing&amp;" +
        		           "outputtype=ChartDirector&amp;" +
        		           "graph=SloOutagesChart&amp;" +
        		           "sampleDatetimeStart=1969-12-31+19%3A00%3A00&amp;" +
        		           "sampleDatetimeEnd=1969-12-31+19%3A00%3A01&amp;" +
        		           "entities=1";
        
        assertXmlEquals(expected, xmlResult);
    }
    
    /**
     * The second call must match the first, which checks that no query text carries over between
     * calls.
     */
    public void testMultipleCalls() {
        

        String firstCall = generator.generateXml();
        
        
        String expected = "?section=Graphing&amp;" +
                          "outputtype=ChartDirector&amp;" +
                          "graph=SloOutagesChart";
        
        
        assertXmlEquals(expected, firstCall);
        
        String secondCall = generator.generateXml();
        
        assertXmlEquals(expected, secondCall);
    }

    
}
