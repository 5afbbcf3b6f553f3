/*
 * Reads Windows event log records over WMI for one time window and wraps them with a flag saying
 * whether more records remain. retrieve derives a signed minute bias from the JVM default time
 * zone. It hands that bias, the log file name and the remaining-event count to a
 * WmiRawEventRetriever, then parses each returned WmiResult into an MsLogRecord. setCommunicator
 * and setLogFile must be called before retrieve, because both values are used exactly as stored.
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
	 * Non-negative offsets get an explicit plus sign for the WMI timestamp suffix: 60 becomes
	 * "+60", 0 becomes "+0", and -300 stays "-300".
	 */
	private String calculateTimeZoneBias() {
		TimeZone coreTimeZone = TimeZone.getDefault();
		Integer minutesOffset = WmiTimeZone.getMinutesOffset(coreTimeZone.getRawOffset(), coreTimeZone.getDSTSavings());

		if (minutesOffset >= 0) {
			return "+" + minutesOffset.toString();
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
		// A fresh parser is created for every record, so no parser state carries over between
		// rows.
		MsLogRecordWmiParser parser = new MsLogRecordWmiParser();
		return parser.parse(wmiResult);
	}

	public void setLogFile(String logFileName) {
		this.logFileName = logFileName;
	}
}
