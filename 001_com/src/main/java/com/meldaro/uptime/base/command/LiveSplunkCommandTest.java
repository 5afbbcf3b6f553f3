/*
 * Tests how LiveSplunkCommand reads times out of an XML query result, builds search terms, and
 * assembles its initial message. setUp builds a fresh command for each test, with a Parameters map
 * holding the XML under arg0, the query under arg1, plus a result and a user message. Some tests
 * change that map through getParameters, and the change stays within that one test.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;

import java.util.List;

import junit.framework.TestCase;

public class LiveSplunkCommandTest extends TestCase {
    private LiveSplunkCommand command;
    private String splunkXml;
    private String splunkQuery;
    private String searchResult;
    private String userMessage;

    /**
     * JUnit 3 runs setUp before every test method, so a field reassigned in one test starts fresh
     * in the next.
     */
    protected void setUp() throws Exception {
        splunkXml = "<queryResult>" +
                "<schedResults>" +
                "<starttime>01/11/2007:12:34:56</starttime>" +
                "<endtime>02/22/2008:22:22:22</endtime>" +
                "</schedResults>" +
                "</queryResult>";
        splunkQuery = "host::filter sendmail";
        command = new LiveSplunkCommand();

        Parameters params = new Parameters();
        params.put("arg0", splunkXml);
        params.put("arg1", splunkQuery);
        userMessage = "Too many incorrect ssh logins.";

        searchResult = "The number of events (233) was Greater Than 0.";
        
        params.put("result", searchResult);
        params.put("message", userMessage);

        command.setParameters(params);
    }

    public void testExtractArbritratyElement() {
        String element = "anyOldElement";
        String xml = "<" + element + ">expected value</" + element + ">";

        assertEquals("expected value", command.extractElement(xml, element));
    }

    public void testExtractBogusElement() {
        String element = "bogus";
        // The fixture XML has no such element, and extractElement reports that by returning null.
        assertNull(command.extractElement(splunkXml, element));
    }

    public void testGetStartSearchTerm() {
        // The term is the element name, two colons, then the element's text unchanged.
        assertEquals("starttime::01/11/2007:12:34:56",
                command.getStartTimeSearchTerm(splunkXml));
    }

    public void testGetStartSearchTermFromBogXml() {
        // Only the local field changes; the command's arg0 parameter keeps the original XML,
        // because the getter reads the XML passed to it.
        splunkXml = "<bogus>put'n the sh in IT</bogus>";
        assertEquals(null, command.getStartTimeSearchTerm(splunkXml));
    }

    public void testGetEndSearchTerm() {
        assertEquals("endtime::02/22/2008:22:22:22",
                command.getEndTimeSearchTerm(splunkXml));
    }

    public void testGetSearchTerms() {
        List<String> terms = command.getSearchTerms(splunkXml, splunkQuery);

        // Order matters: the query comes first, then the start term, then the end term, each equal
        // to its single-term getter.
        assertEquals(3, terms.size());
        assertEquals(splunkQuery, terms.get(0));
        assertEquals(command.getStartTimeSearchTerm(splunkXml), terms.get(1));
        assertEquals(command.getEndTimeSearchTerm(splunkXml), terms.get(2));
    }
    
    public void testGetInitalMessageForMonitorOutput() {
        String initialMessage = command.getInitialMessage();
        // With both values set, the message comes first, then a comma and space, then the result.
        assertEquals(userMessage + ", " + searchResult, initialMessage);
    }
    
    public void testGetInitalMessageForMonitorOutputWithEmptyUserMessage() {
        // An empty message and a removed one (next test) both yield just the result, with no
        // leading separator.
        command.getParameters().put("message", "");
        assertEquals(searchResult, command.getInitialMessage());
    }
    
    public void testGetInitalMessageForMonitorOutputWithNullUserMessage() {
        command.getParameters().remove("message");
        assertEquals(searchResult, command.getInitialMessage());
    }
}
