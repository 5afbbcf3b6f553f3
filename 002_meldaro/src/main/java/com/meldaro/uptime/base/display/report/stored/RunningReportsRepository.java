/*
 * Holds one process-wide map from report id to the report currently being run, which the
 * scheduled-report task fills and empties. All access goes through a synchronized map, and adding
 * a report with an id that is already present replaces the earlier entry.
 */
package com.meldaro.uptime.base.display.report.stored;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningReportsRepository {

	private final Map<Long, StoredReport> runningReports;
	
	private static RunningReportsRepository instance = new RunningReportsRepository();
	
	private RunningReportsRepository() {
		runningReports = Collections.synchronizedMap(new HashMap<Long, StoredReport>());
	}
	
	public static RunningReportsRepository getInstance() {
		return instance;
	}
	
	public List<StoredReport> getRepositoryEntries() {
		// Returns a new list of the values at call time, so later adds or removes don't change
		// what the caller holds.
		return new ArrayList<StoredReport>(runningReports.values());
	}
	
	public void addReport(final StoredReport reportSrc) {
		runningReports.put(reportSrc.getId(), reportSrc);
	}
	
	public StoredReport findReport(Long id) {
		return runningReports.get(id);
	}
	
	public void removeReport(Long id) {
		runningReports.remove(id);
	}
}
