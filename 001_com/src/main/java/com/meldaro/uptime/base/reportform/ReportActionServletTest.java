/*
 * Calls ReportActionServlet.doPost with fake request and response objects and checks the plain
 * text it writes. The cases cover the error reply for missing entities or a bad email, the
 * generate, save and next_screen replies for valid input, and the dates-only validation path.
 * setUp sends the response writer into a StringWriter, which each test reads after the call.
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
		// The fake response is expected to hand this writer to the servlet. When the servlet
		// closes it, the text is flushed into the buffer, and the buffer keeps that text for the
		// assertions.
		testResponse.setTestWriter(new PrintWriter(testWriterBuffer));

		servlet = new ReportActionServlet();
	}

	public void testNoParamsResultsInErrors() throws ServletException,
			IOException {
		// With no parameters, the full validation must report at least one error, so the reply is
		// longer than the bare "errors:" prefix.
		servlet.doPost(testRequest, testResponse);

		String output = testWriterBuffer.getBuffer().toString();
		assertTrue(output.startsWith("errors:"));
		assertTrue(output.length() > ("errors:".length()));
	}

	/**
	 * Test that the action is set to error when the input was invalid.
	 * 
	 */
	public void testActionIsErrorOnInvalidInput_Case2986()
			throws ServletException, IOException {
		// The dates and save name are valid but entities is absent, so the reply must be exactly
		// the single entities error with no semicolon-joined extras.
		testRequest.setupTestParameter("submitType", "save_report");
		testRequest.setupTestParameter("savename", "Our Bogus Report");
		testRequest.setupTestParameter("genopt", "htmlscreen");
		testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
		testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");

		servlet.doPost(testRequest, testResponse);

		String output = testWriterBuffer.getBuffer().toString();
		assertEquals(
				"errors:entities=You must select at least one system, group or view for this report.",
				output);

	}

	/**
	 * Test that the action is set to generate when the input was valid.
	 * 
	 */
	public void testActionIsGenerateOnValidInput() throws ServletException,
			IOException {
		// Entities "1" plus valid dates pass the full validation without a save name. Because
		// "generate_html" starts with "generate", the whole reply is "generate:".
		testRequest.setupTestParameter("entities", "1");
		testRequest.setupTestParameter("submitType", "generate_html");
		testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
		testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");

		servlet.doPost(testRequest, testResponse);

		String output = testWriterBuffer.getBuffer().toString();
		assertEquals("generate:", output);

	}

	/**
	 * Test that the action is set to save when the input was valid for saving
	 * the report.
	 * 
	 */
	public void testActionIsSaveOnValidSaveReportInput()
			throws ServletException, IOException {
		// The same valid input with a save name and a save_report type must give exactly "save:".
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
	 * Test the the action is set to error when the report info is not valid.
	 * 
	 */
	public void testActionIsErrorOnInvalidSaveReportInput()
			throws ServletException, IOException {
		testRequest.setupTestParameter("entities", "1");
		testRequest.setupTestParameter("submitType", "save_report");
		testRequest.setupTestParameter("savename", "Our report");
		// Emailing the report to "bademail" must fail validation. Only the "errors:" prefix is
		// checked, not the message.
		testRequest.setupTestParameter("outputtype", "reportpdfemail");
		testRequest.setupTestParameter("emailtype", "email_other");
		testRequest.setupTestParameter("emailvalue", "bademail");
		testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
		testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");

		servlet.doPost(testRequest, testResponse);

		String output = testWriterBuffer.getBuffer().toString();
		assertTrue(output.startsWith("errors:"));

	}

	/**
	 * Test the the action is set to next_screen when valid input is
	 * recieved.
	 * 
	 */
	public void testActionIsNextScreenWithSubmitIsNextScreen()
			throws ServletException, IOException {
		testRequest.setupTestParameter("entities", "1");
		// Valid input with next_screen must produce the next_screen prefix, and only that prefix
		// is asserted.
		testRequest.setupTestParameter("submitType", "next_screen");
		testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
		testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");

		servlet.doPost(testRequest, testResponse);

		String output = testWriterBuffer.getBuffer().toString();
		assertTrue(output.startsWith("next_screen:"));

	}

	/**
	 * Test the the action is set to error when a submit type of next_screen
	 * was specified but with bad input.
	 * 
	 */
	public void testActionsIsErrorWithSubmitIsNextScreen()
			throws ServletException, IOException {
		// Choosing next_screen does not skip the entities check, so the reply is the same single
		// error as in the save case.
		testRequest.setupTestParameter("submitType", "next_screen");
		testRequest.setupTestParameter("explicitstart", "2006-01-01 12:01:01");
		testRequest.setupTestParameter("explicitend", "2006-01-02 12:01:01");

		servlet.doPost(testRequest, testResponse);

		String output = testWriterBuffer.getBuffer().toString();
		assertEquals(
				"errors:entities=You must select at least one system, group or view for this report.",
				output);

	}

	public void testGraphingValidateDates() throws ServletException,
			IOException {
		// The empty entities value is expected to pass because validateType "dates" runs
		// validateRawDates instead of the full validate. The reply is then the generate prefix.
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
		// Drops the servlet so the next test starts from the fresh one built in setUp.
		servlet = null;
		super.tearDown();
	}
}
