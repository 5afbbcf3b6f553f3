/*
 * Keeps one process-wide map of the reports currently running, keyed by report id.
 * RunScheduledReportsTask adds each report before it runs and removes it after the final save. The
 * map is synchronized, so threads can add and remove safely, and adding an id that is already
 * present replaces the entry.
 */
package com.meldaro.uptime.base.display.report.stored;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningReportsRepository {
	private Map<Long, StoredReport> runningReports = Collections.synchronizedMap(new HashMap<Long, StoredReport>());
	private static RunningReportsRepository instance = new RunningReportsRepository();

	private RunningReportsRepository() {
	}

	public static RunningReportsRepository getInstance() {
		return instance;
	}

	/**
	 * Returns a new list, so callers can iterate over it or change it without touching the shared
	 * map.
	 */
	public List<StoredReport> getRepositoryEntries() {
		return new ArrayList<StoredReport>(runningReports.values());
	}

	public void addReport(StoredReport reportSrc) {
		runningReports.put(reportSrc.getId(), reportSrc);
	}

	public StoredReport findReport(Long id) {
		return runningReports.get(id);
	}

	public void removeReport(Long id) {
		runningReports.remove(id);
	}

}
