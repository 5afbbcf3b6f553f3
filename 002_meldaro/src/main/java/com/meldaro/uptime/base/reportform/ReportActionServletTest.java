/*
 * Drives ReportActionServlet.doPost with a fake request and response and reads back the text
 * written into testWriterBuffer. Each case sets request parameters, posts once, and checks for
 * either the "#ERROR#" block or the action prefix. No case sets range_type, so the explicitstart
 * and explicitend values are never validated. No case supplies current_logged_in_user_id either,
 * so the duplicate-name check never loads stored reports.
 */
package com.meldaro.uptime.base.reportform;

import com.meldaro.uptime.test.fakes.FakeHttpServletRequest;
import com.meldaro.uptime.test.fakes.FakeHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;

import junit.framework.TestCase;

public class ReportActionServletTest extends TestCase {

    private StringWriter testWriterBuffer = null;
    private FakeHttpServletRequest testRequest = null;
    private FakeHttpServletResponse testResponse = null;
    private ReportActionServlet servlet = null;        
    
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        
        testWriterBuffer = new StringWriter();
        testRequest = new FakeHttpServletRequest();
        testResponse = new FakeHttpServletResponse();
        // The servlet's output is read back from testWriterBuffer through this PrintWriter.
        testResponse.setTestWriter(new PrintWriter(testWriterBuffer));
        
        servlet = new ReportActionServlet();
        
    }

    /**
     * An empty request fails at least the entity check, so the body starts with the error marker
     * followed by some message text.
     */
    public void testNoParamsResultsInErrors() throws ServletException, IOException {
        servlet.doPost(testRequest, testResponse);
        String output = testWriterBuffer.getBuffer().toString();
        assertTrue(output.startsWith("#ERROR#"));
        assertTrue(output.length() > "#ERROR#".length());
    }
    
    /**
     * savename is given, so the save-name check passes and the only failure left is that entities,
     * entitygroups and entityviews are all missing. The expected body is the marker, a newline and
     * that single message.
     */
    public void testActionIsErrorOnInvalidInput_Case2986() throws ServletException, IOException {
        testRequest.setupTestParameter("submitType", "save_report");
        testRequest.setupTestParameter("savename", "Our Bogus Report");
        testRequest.setupTestParameter("genopt", "htmlscreen");
        
        testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
        testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");
        
        servlet.doPost(testRequest, testResponse);
        String output = testWriterBuffer.getBuffer().toString();
        assertEquals("#ERROR#\nYou must select at least one system, group or view for this report.", output);
    }
    
    /**
     * One entity with a generate submit passes every check, and "generate_html" matches the
     * "generate" prefix.
     */
    public void testActionIsGenerateOnValidInput() throws ServletException, IOException {        
        testRequest.setupTestParameter("entities", "1");  
        testRequest.setupTestParameter("submitType", "generate_html");
        
        testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
        testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");
        
        servlet.doPost(testRequest, testResponse);
        String output = testWriterBuffer.getBuffer().toString();
        assertEquals("generate:", output);
    }
    
    /**
     * With no current_logged_in_user_id the name-taken check returns false without a lookup, so a
     * save with a name and one entity succeeds.
     */
    public void testActionIsSaveOnValidSaveReportInput() throws ServletException, IOException {
        testRequest.setupTestParameter("entities", "1");    
        testRequest.setupTestParameter("submitType", "save_report");
        testRequest.setupTestParameter("savename", "Our report");
        
        testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
        testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");
        
        servlet.doPost(testRequest, testResponse);
        String output = testWriterBuffer.getBuffer().toString();
        assertEquals("save:", output);
    }
    
    /**
     * emailType is absent here, so the first email block in validateReportToSaveEmail does
     * nothing. The error comes from the second block, which reads the lowercase outputtype,
     * emailtype and emailvalue keys and rejects "bademail".
     */
    public void testActionIsErrorOnInvalidSaveReportInput() throws ServletException, IOException {
        testRequest.setupTestParameter("entities", "1");    
        testRequest.setupTestParameter("submitType", "save_report");
        testRequest.setupTestParameter("savename", "Our report");
        testRequest.setupTestParameter("outputtype", "reportpdfemail");
        testRequest.setupTestParameter("emailtype", "email_other");
        testRequest.setupTestParameter("emailvalue", "bademail");
        
        testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
        testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");
        
        servlet.doPost(testRequest, testResponse);
        String output = testWriterBuffer.getBuffer().toString();
        assertTrue(output.startsWith("#ERROR#"));
    }
    
    /**
     * A next_screen submit also makes validateReportSpecficInputs return early, so only the common
     * checks apply.
     */
    public void testActionIsNextScreenWithSubmitIsNextScreen() throws ServletException, IOException {
        testRequest.setupTestParameter("entities", "1");
        testRequest.setupTestParameter("submitType", "next_screen");

        testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
        testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");
        
        servlet.doPost(testRequest, testResponse);
        String output = testWriterBuffer.getBuffer().toString();
        assertTrue(output.startsWith("next_screen:"));
    }
    
    /**
     * next_screen skips only the report-specific inputs, so the entity check still fails and its
     * message is the whole error body.
     */
    public void testActionsIsErrorWithSubmitIsNextScreen() throws ServletException, IOException {
        testRequest.setupTestParameter("submitType", "next_screen");
        testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
        testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");
        
        servlet.doPost(testRequest, testResponse);
        String output = testWriterBuffer.getBuffer().toString();
        assertEquals("#ERROR#\nYou must select at least one system, group or view for this report.", output);
    }
    
    /**
     * validateType "dates" runs only validateRawDates, which does nothing without range_type
     * "explicit". The empty entities value therefore causes no error, and the body is "generate:".
     */
    public void testGraphingValidateDates() throws ServletException, IOException {
        testRequest.setupTestParameter("entities", "");
        testRequest.setupTestParameter("submitType", "generate");
        testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
        testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");
        testRequest.setupTestParameter("validateType", "dates");
        
        servlet.doPost(testRequest, testResponse);
        String output = testWriterBuffer.getBuffer().toString();
        assertEquals("generate:", output);
    }
    
    @Override
    protected void tearDown() throws Exception {
    	servlet = null;
        super.tearDown();
    }

}
