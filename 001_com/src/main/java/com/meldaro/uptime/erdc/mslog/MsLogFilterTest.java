/*
 * Exercises MsLogFilter against a record built by parsing one agent-format line assembled from the
 * fields below. Criteria start with type Information and every text criterion null. Each test
 * adjusts the criteria or the record and then asserts that a filter over them accepts or rejects.
 */
package com.meldaro.uptime.erdc.mslog;

import junit.framework.TestCase;

public class MsLogFilterTest extends TestCase {
	private String timestamp = "2/27/2007 12:44:27";
	private String computer = "DEV-MSSQL";
	private String user = "N/A";
	private String type = "Information";
	private String eventId = "7036";
	private String category = "None";
	private String source = "Service Control Manager";
	private String description = "The WMI Performance Adapter service entered the running state.";

	private MsLogRecord record;
	private SearchCriteria criteria;

	@Override
	protected void setUp() throws Exception {
		// The record comes from MsLogLineAgentParser, so these tests also rely on that parser
		// reading each field correctly.
		record = buildRecord();
		criteria = new SearchCriteria();
		// The built line's type is Information, so with no other criteria set the default record
		// is accepted.
		criteria.eventType = WindowsEventType.Information;
	}

	public void testParseOutput() {
		// The parsed record's event id is 7036, so any other id in the criteria rejects it.
		criteria.eventId = "bogus";
		filterDeclined();
	}

	public void testParseOutputWithMatch() {
		criteria.eventId = eventId;
		filterAccepted();
	}

	public void testMatchDescription() {
		record.setDescription("hayneedlestack");
		criteria.description = "needle";
		filterAccepted();

		record.setDescription("haystack");
		filterDeclined();
	}

	public void testMatchEventId() {
		record.setEventId(eventId);
		criteria.eventId = eventId;
		filterAccepted();

		record.setEventId("bogus");
		filterDeclined();
	}

	public void testMatchType() {
		record.setType(WindowsEventType.Warning);
		criteria.eventType = WindowsEventType.Warning;
		filterAccepted();

		// A record typed Any still differs from the Warning criterion; only Any on the criteria
		// side widens the match.
		record.setType(WindowsEventType.Any);
		filterDeclined();
	}

	public void testMatchSecurityType() {
		record.setType(WindowsEventType.SuccessAudit);
		criteria.eventType = WindowsEventType.SuccessAudit;
		filterAccepted();

		record.setType(WindowsEventType.FailureAudit);
		criteria.eventType = WindowsEventType.FailureAudit;
		filterAccepted();

	}

	public void testMatchAnyType() {
		record.setType(WindowsEventType.Any);
		criteria.eventType = WindowsEventType.Any;
		filterAccepted();

	}

	public void testMatchIsAnded() {
		// The description alone would match, but the wrong event id still rejects the record,
		// because every criterion must hold.
		criteria.description = description;
		criteria.eventId = "bogus";
		filterDeclined();
	}

	public void testMatchIsCaseInsensitive() {
		// Upper-casing the category shows that field comparisons ignore case.
		criteria.category = category.toUpperCase();
		filterAccepted();
	}

	public void testMatchDescriptionIsCaseInsensitive() {
		criteria.description = description.toUpperCase();
		filterAccepted();
	}

	private MsLogRecord buildRecord() {
		// The line reads: date and time, computer, user, type, @EVID=id, @EVCAT=category, the
		// bracketed source, then the quoted description.
		String line = timestamp + " " + computer + " " + user + " " + type + " @EVID=" + eventId + " " +
				"@EVCAT=" + category + " " + "[" + source + "]" + " " + "\"" + description + "\"";
		MsLogLineAgentParser parser = new MsLogLineAgentParser();
		return parser.parse(line);
	}

	private void filterDeclined() {
		MsLogFilter filter = new MsLogFilter(criteria);
		assertFalse(filter.accept(record));
	}

	private void filterAccepted() {
		MsLogFilter filter = new MsLogFilter(criteria);
		assertTrue(filter.accept(record));
	}

}
