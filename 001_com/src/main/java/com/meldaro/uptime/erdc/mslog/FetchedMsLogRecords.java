/*
 * Carries one batch of fetched log records and whether more remain. A new instance holds an empty
 * list and reports no more records.
 */
package com.meldaro.uptime.erdc.mslog;

import java.util.ArrayList;
import java.util.List;

public class FetchedMsLogRecords {
	private List<MsLogRecord> events = new ArrayList<MsLogRecord>();
	private boolean hasMoreRecords = false;

	public FetchedMsLogRecords() {
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getEvents.
	 */
	public void setEvents(List<MsLogRecord> events) {
		this.events = events;
	}

	public List<MsLogRecord> getEvents() {
		return events;
	}

	public boolean hasMoreRecords() {
		return hasMoreRecords;
	}

	public void setHasMoreRecords(boolean hasMoreRecords) {
		this.hasMoreRecords = hasMoreRecords;
	}

}
