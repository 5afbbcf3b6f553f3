/*
 * Fetches Windows event-log records over WMI for one time segment. It derives the server's current
 * UTC offset as a signed string, then hands that offset, the log name and the remaining-event
 * limit to a WmiRawEventRetriever. Each WmiResult that comes back is parsed into an MsLogRecord.
 * setCommunicator and setLogFile supply the values that retrieve passes straight on to the raw
 * retriever.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.mslog.FetchedMsLogRecords;
import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.WmiTimeZone;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class WmiMsLogRetriever {
	private WmiCommunicator comm;
	private String logFileName;

	public void setCommunicator(WmiCommunicator comm) {
		this.comm = comm;
	}

	/**
	 * The returned batch carries the parsed events in result-set order, and its hasMoreRecords
	 * flag mirrors the result set's hasMoreResults.
	 */
	public FetchedMsLogRecords retrieve(Date segmentStart, Date segmentEnd, Integer remainingEvents) {
		Integer remainingEventsForSession = remainingEvents;
		String timeZoneBias = calculateTimeZoneBias();
		WmiRawEventRetriever rawEventRetriever = new WmiRawEventRetriever(comm, logFileName);
		rawEventRetriever.setTimeZoneBias(timeZoneBias);
		rawEventRetriever.setRemainingEvents(remainingEventsForSession);
		WmiResultSet resultSet = rawEventRetriever.fetchEvents(segmentStart, segmentEnd);

		List<MsLogRecord> events = buildRecords(resultSet);
		FetchedMsLogRecords fetchedRecords = new FetchedMsLogRecords();
		fetchedRecords.setEvents(events);
		fetchedRecords.setHasMoreRecords(resultSet.hasMoreResults());
		return fetchedRecords;
	}

	/**
	 * Formats the offset with an explicit sign: -240 gives "-240", 60 gives "+60" and 0 gives
	 * "+0", because Integer.toString adds only a minus sign.
	 */
	private String calculateTimeZoneBias() {
		TimeZone coreTimeZone = TimeZone.getDefault();
		// use now, yes this can be different than the time of the actual events
		// but it most likely won't except for a few hours a year
		Integer minutesOffset = WmiTimeZone.getMinutesOffset(coreTimeZone,
				new Date());
		if (minutesOffset >= 0) {
			return "+" + minutesOffset;
		} else {
			return minutesOffset.toString();
		}
	}

	private List<MsLogRecord> buildRecords(WmiResultSet wmiResultSet) {
		List<MsLogRecord> records = new ArrayList<MsLogRecord>();
		for (WmiResult wmiResult : wmiResultSet) {
			MsLogRecord msRecord = buildRecord(wmiResult);
			records.add(msRecord);
		}
		return records;
	}

	private MsLogRecord buildRecord(WmiResult wmiResult) {
		MsLogRecordWmiParser parser = new MsLogRecordWmiParser();
		return parser.parse(wmiResult);
	}

	public void setLogFile(String logFileName) {
		this.logFileName = logFileName;
	}
}
