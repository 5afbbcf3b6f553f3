/*
 * Turns a list of event log records into one run result. Invalid search criteria give CRIT at
 * once. Otherwise the list is scanned in order for the first record that both passes a filter
 * built from the criteria and was generated at or after fetchTime. No match gives TBD with
 * fetchTime shown in the GUI format. A match gives CRIT with that record's time as rendered by the
 * supplied EventFormatter.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.mslog.EventFormatter;
import com.meldaro.uptime.erdc.mslog.MsLogFilter;
import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.SearchCriteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsLogEvaluator {
	private SearchCriteria criteria;
	private final Date fetchTime;
	private final EventFormatter formmater;
	
	public MsLogEvaluator(SearchCriteria criteria, Date fetchTime, EventFormatter formmater) {
		this.criteria = criteria;
		this.fetchTime = fetchTime;
		this.formmater = formmater;
	}
	
	public ErdcRunResult evaluate(List<MsLogRecord> records) {
		if (!criteria.isValid()) {
			String critMessage = "You need to set at least one search parameter";
			return getCritResult(critMessage);
		}
		
		MsLogRecord foundRecord = getMatchingRecord(records);

		if (foundRecord == null) {
			// The no-match message reports the window start (fetchTime), not any record's time.
			String fetchTimeString = formatForFrontEnd(fetchTime);
			return getNoMatchesResult(fetchTimeString);
		}

		// The text comes entirely from the injected formatter, so its format decides the message
		// shown.
		String eventTime = getFormattedDateString(foundRecord);
		return getCritResult("Found event at time " + eventTime);
				
	}
	
	private ErdcRunResult getNoMatchesResult(String lastRunString) {
		String message = "No events matched your search criteria since " + lastRunString;
		return new ErdcRunResult(ErdcTransientState.TBD, message);
	}

	private ErdcRunResult getCritResult(String critMessage) {
		return new ErdcRunResult(ErdcTransientState.CRIT, critMessage);
	}

	private String getFormattedDateString(MsLogRecord foundRecord) {
		return formmater.format(foundRecord);
	}

	private String formatForFrontEnd(Date fetchTime) {
		SimpleDateFormat formatter = DateFormatFactory.createGuiFormatWithSeconds();			
		return formatter.format(fetchTime);
	}


	private MsLogRecord getMatchingRecord(List<MsLogRecord> records) {
		// A fresh filter is built from the current criteria on every evaluate call.
		MsLogFilter msLogFilter = getMsLogFilter();

		for (MsLogRecord record : records) {

			// List order decides the result: the first qualifying record is returned, even if a
			// later one is older.
			if (msLogFilter.accept(record) && isWithinTimeWindow(record)) {
				return record;
			}			
		}
		
		return null;
	}

	private boolean isWithinTimeWindow(MsLogRecord record) {
		// The window is inclusive, so a record generated at exactly fetchTime counts as a match.
		return record.getGeneratedTime().after(fetchTime) || record.getGeneratedTime().equals(fetchTime);
	}

	private MsLogFilter getMsLogFilter() {
		return new MsLogFilter(criteria);
	}
	

}
