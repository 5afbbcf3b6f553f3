/*
 * Checks the one-line log message that ReportInfoMessageFormatter builds from a DisplayParameters
 * object. setUp fills every field the message reads, and each test changes one input, such as the
 * scheduled flag or the save-as name. Each test then checks the whole message or only its prefix.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.display.DisplayParameters;

import java.util.ArrayList;
import java.util.Calendar;

import junit.framework.TestCase;

public class ReportInfoMessageFormatterTest extends TestCase {

	private ReportInfoMessageFormatter formatter;
	private DisplayParameters parameters;
	private String reportName = "name";
	private Calendar start;
	private Calendar end;
	private String user = "username";
	private String output = "outputType";

	@Override
	protected void setUp() throws Exception {
		formatter = new ReportInfoMessageFormatter();
		parameters = new DisplayParameters();
		parameters.setCommandName(reportName);
		start = Calendar.getInstance();
		parameters.setStart(start);
		end = Calendar.getInstance();
		parameters.setEnd(end);
		parameters.setUsername(user);
		parameters.setEntityList(new ArrayList<>());
		parameters.setOutputType(output);

	}

	public void testFormat() throws Exception {
		String result = "Running UI report: " + reportName;

		result += ", range: " + start.getTime() + " to " + end.getTime();
		// The count is 0 because setUp gave the parameters an empty entity list.
		result += ", entity count: " + 0;
		result += ", user: " + user;
		result += ", output: " + output;
		// The expected text holds the current thread id, so format must run on the thread that
		// calls the test.
		result += ", thread: " + Thread.currentThread().getId();

		assertEquals(result, formatter.format(parameters));
	}

	public void testFormatStoredReport() throws Exception {
		parameters.setScheduled(true);
		assertTrue(formatter.format(parameters).startsWith("Running scheduled report:"));
	}

	public void testFormatOutputType() {
		// The expected mapping is that a bare "report" becomes "html", while a longer value loses
		// its "report" prefix, so "reportbleh" gives "bleh".
		assertEquals("html", formatter.formatOutputType("report"));
		assertEquals("bleh", formatter.formatOutputType("reportbleh"));
	}

	public void testSaveAsNameNotNull() {
		String saveAsName = "someName";
		parameters.setSaveAsName(saveAsName);

		// A save-as name is expected in parentheses right after the command name and before the
		// range part.
		assertTrue(formatter.format(parameters).startsWith(
				"Running UI report: " + reportName + " (" + saveAsName + ")"));
	}

}
