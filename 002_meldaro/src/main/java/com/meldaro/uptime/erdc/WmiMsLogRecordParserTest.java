/*
 * Tests the two-stage conversion of a WMI event-log object into an MsLogRecord: fake name/value
 * pairs go through WmiParser into a WmiResult, which MsLogRecordWmiParser turns into the record.
 * Each test starts from the fixture rebuilt in setUp and may add pairs to it before parsing.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.WindowsEventType;
import com.meldaro.uptime.wmi.FakeWmiRawResult;
import com.meldaro.uptime.wmi.WmiParser;
import com.meldaro.uptime.wmi.WmiResult;

import java.util.Calendar;

import junit.framework.TestCase;

public class WmiMsLogRecordParserTest extends TestCase {
	/**
	 * Shared fixture, rebuilt before each test by setUp and replaced again inside
	 * assertEventTypeFor.
	 */
	private FakeWmiRawResult rawResult;

	@Override
	protected void setUp() throws Exception {
		rawResult = getFakeEvent();
	}

	/**
	 * The fixture has no EventType or CategoryString pair, so parsing it as-is checks the
	 * defaults: type Any and category None.
	 */
	private FakeWmiRawResult getFakeEvent() {
		FakeWmiRawResult rawResult = new FakeWmiRawResult();
		rawResult.addPair("TimeGenerated", "20100426111931.000000-240");
		rawResult.addPair("ComputerName", "DEV-WIN");
		rawResult.addPair("EventCode", "123");
		rawResult.addPair("Message", "windows is hanging");
		rawResult.addPair("SourceName", "eventlog");
		rawResult.addPair("User", "administrator");
		return rawResult;
	}

	public void testRecordParsing() {
		MsLogRecord created = createFromWmi();
		assertEquals("DEV-WIN", created.getComputer());
		assertEquals("windows is hanging", created.getDescription());
		assertEquals("123", created.getEventId());
		assertEquals("eventlog", created.getSource());
		assertEquals("administrator", created.getUser());
		assertEquals(WindowsEventType.Any, created.getType());
		assertEquals("20100426111931.000000-240", created.getRawGeneratedTime());
		
		// Built in the JVM's default time zone from the same wall-clock fields as the timestamp
		// string, so the assertion passes only if the parsed Date matches those fields in that
		// zone.
		Calendar expected = Calendar.getInstance();
		expected.set(Calendar.YEAR, 2010);
		// Calendar months are zero-based, so 3 is April, matching the 04 in the timestamp.
		expected.set(Calendar.MONTH, 3);
		expected.set(Calendar.DAY_OF_MONTH, 26);
		expected.set(Calendar.HOUR_OF_DAY, 11);
		expected.set(Calendar.MINUTE, 19);
		expected.set(Calendar.SECOND, 31);
		expected.set(Calendar.MILLISECOND, 0);
		assertEquals(expected.getTimeInMillis(), created.getGeneratedTime().getTime());
	}

	public void testEventTypeParsing() {
		assertEventTypeFor(WindowsEventType.Error, "1");
		assertEventTypeFor(WindowsEventType.Warning, "2");
		assertEventTypeFor(WindowsEventType.Information, "3");
		assertEventTypeFor(WindowsEventType.SuccessAudit, "4");
		assertEventTypeFor(WindowsEventType.FailureAudit, "5");
		// Codes outside 1 to 5, such as 0 or 999, are expected to fall back to Any.
		assertEventTypeFor(WindowsEventType.Any, "0");
		assertEventTypeFor(WindowsEventType.Any, "999");
	}	

	public void testNoCategory() {
		MsLogRecord created = createFromWmi();
		assertEquals("None", created.getEventCategory());

		// now test that category is read from the wmi pair
		rawResult.addPair("CategoryString", "Policy Change");
		created = createFromWmi();
		assertEquals("Policy Change", created.getEventCategory());
	}
	
	private void assertEventTypeFor(WindowsEventType expectedType, String code) {
		// A fresh fixture per call keeps the EventType pair added by an earlier call out of this
		// parse.
		rawResult = getFakeEvent();
		rawResult.addPair("EventType", code);
		MsLogRecord createFromWmi = createFromWmi();
		assertEquals(expectedType, createFromWmi.getType());
	}

	private MsLogRecord createFromWmi() {
		WmiParser parser = new WmiParser();
		WmiResult parseWmiObject = parser.parseWmiObject(rawResult);

		MsLogRecordWmiParser msLogParser = new MsLogRecordWmiParser();
		return msLogParser.parse(parseWmiObject);
	}
}
