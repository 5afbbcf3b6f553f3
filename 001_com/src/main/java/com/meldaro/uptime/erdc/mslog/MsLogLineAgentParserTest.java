/*
 * Checks MsLogLineAgentParser by assembling an agent line from the mutable fields below, so each
 * test can change one field before parsing. The tests cover every field of a standard line, user
 * names and categories containing spaces, quotes inside the description, and how raw type words
 * map to WindowsEventType.
 */
package com.meldaro.uptime.erdc.mslog;

import java.util.Calendar;

import junit.framework.TestCase;

public class MsLogLineAgentParserTest extends TestCase {
	private MsLogLineAgentParser parser;
	private String timestamp = "2/27/2007 12:44:27";
	private String computer = "DEV-MSSQL";
	private String user = "N/A";
	private String type = "Information";
	private String eventId = "7036";
	private String eventCategory = "None";
	private String source = "Service Control Manager";
	private String description = "The WMI Performance Adapter service entered the running state.";

	@Override
	protected void setUp() throws Exception {
		parser = new MsLogLineAgentParser();
	}

	public void testParse() {
		MsLogRecord record = getParsedRecord();
		assertEquals(computer, record.getComputer());
		assertEquals(eventId, record.getEventId());
		assertEquals(eventCategory, record.getEventCategory());
		assertEquals(source, record.getSource());
		assertEquals(user, record.getUser());
		assertEquals(WindowsEventType.Information, record.getType());
		assertEquals(description, record.getDescription());

		// Calendar.getInstance and the parser's SimpleDateFormat both use the default time zone,
		// so the comparison holds wherever the test runs.
		Calendar expected = Calendar.getInstance();
		expected.set(Calendar.YEAR, 2007);
		// Calendar months count from zero, so 1 is February, matching the month in the timestamp
		// field.
		expected.set(Calendar.MONTH, 1);
		expected.set(Calendar.DAY_OF_MONTH, 27);
		expected.set(Calendar.HOUR_OF_DAY, 12);
		expected.set(Calendar.MINUTE, 44);
		expected.set(Calendar.SECOND, 27);
		// getInstance starts from the current time, so milliseconds must be cleared to match the
		// parsed value, which has none.
		expected.set(Calendar.MILLISECOND, 0);

		assertEquals(expected.getTimeInMillis(), record.getGeneratedTime().getTime());
	}

	public void testParseWithSpacedUserName() {
		// Spaces in the user exercise the parser's backward search from " @EVID=" to find the type
		// word.
		user = "First Middle Last";
		MsLogRecord record = getParsedRecord();
		assertEquals(user, record.getUser());
	}

	public void testParseWithSpacedEventCategory() {
		// A two-word category must be read up to "[" rather than up to the next space.
		eventCategory = "Account Logon";
		MsLogRecord record = getParsedRecord();
		assertEquals(eventCategory, record.getEventCategory());
	}

	public void testParseDescriptionWithQuotes() {
		description = "The \"WMI Performance Adapter\" service entered the running state.";
		MsLogRecord record = getParsedRecord();
		assertEquals(description, record.getDescription());
	}

	public void testParseEventType() {
		assertRawTypeMapsTo("Error", WindowsEventType.Error);
		assertRawTypeMapsTo("Warning", WindowsEventType.Warning);
		assertRawTypeMapsTo("Information", WindowsEventType.Information);
		assertRawTypeMapsTo("AuditFailure", WindowsEventType.FailureAudit);
		assertRawTypeMapsTo("AuditSuccess", WindowsEventType.SuccessAudit);
		// An unknown type word falls back to Any instead of failing.
		assertRawTypeMapsTo("bogus", WindowsEventType.Any);
	}

	private void assertRawTypeMapsTo(String rawType, WindowsEventType expected) {
		// type is a field, so buildLine picks up the new value and each call parses a fresh line.
		type = rawType;
		MsLogRecord parsedRecord = getParsedRecord();
		assertEquals(expected, parsedRecord.getType());
	}

	private MsLogRecord getParsedRecord() {
		String line = buildLine();
		return parser.parse(line);
	}

	private String buildLine() {
		return timestamp + " " + computer + " " + user + " " + type + " @EVID=" + eventId + " " +
				"@EVCAT=" + eventCategory + " " + "[" + source + "]" + " " + "\"" + description + "\"";
	}

}
