/*
 * Builds a WQL query over Win32_NTLogEvent for one log file and one time window, and runs it
 * through a WmiCommunicator. The caller must set the time zone bias and the remaining-event count
 * before fetchEvents, because both are read only when the query is built and sent. An unset bias
 * would be concatenated into the timestamps as the text null.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiResultSet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WmiRawEventRetriever {
	private final String logFileName;
	private final WmiCommunicator comm;
	private Integer remainingEventsForSession;
	private String timeZoneBias;

	public WmiRawEventRetriever(WmiCommunicator comm, String logFileName) {
		this.comm = comm;
		this.logFileName = logFileName;
	}

	public WmiResultSet fetchEvents(Date start, Date end) {
		String query = getQuery(start, end);
		// The remaining-event count is passed to the communicator's query unchanged.
		return comm.query(query, remainingEventsForSession);
	}

	private String getQuery(Date start, Date end) {
		String startString = formatToWmi(start);
		String endString = formatToWmi(end);

		// The window is half-open: events at exactly start are included and events at end are not,
		// so back-to-back segments do not share events.
		String query = "select * from Win32_NTLogEvent Where TimeGenerated >= '" + startString;
		query += "' and TimeGenerated < '" + endString + "'";
		query += " and Logfile = '" + escapeWqlString(logFileName) + "'";
		return query;
	}

	// Escapes backslashes and single quotes for use inside a quoted WQL string literal
	private String escapeWqlString(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	private String formatToWmi(Date date) {
		SimpleDateFormat formatter = DateFormatFactory.createWmiEventLogFormat();
		String dateString = formatter.format(date);
		String microSeconds = "000000";
		// Microseconds are always zero, so the timestamp is the formatted date, then ".000000",
		// then the signed bias such as "+60".
		return dateString + "." + microSeconds + timeZoneBias;
	}

	public void setTimeZoneBias(String timeZoneBias) {
		this.timeZoneBias = timeZoneBias;
	}

	public void setRemainingEvents(Integer remainingEventsForSession) {
		this.remainingEventsForSession = remainingEventsForSession;
	}
}
