/*
 * Turns a dashboard's current, last-day minimum and last-day maximum summaries into dial values
 * for latency, in and out usage, errors and discards. The current summary is kept only when its
 * sample time falls within about fifteen minutes of now; otherwise an empty summary takes its
 * place. Latency keeps its fractional value, while the other four dials are rounded to whole
 * numbers.
 */
package com.meldaro.uptime.globalscan.controller;

import com.meldaro.uptime.globalscan.NetworkPerformanceDashboard;
import com.meldaro.uptime.globalscan.model.DialValue;
import com.meldaro.uptime.resourcescan.NetworkDeviceSummary;

import java.util.Calendar;
import java.util.Date;

public class NetworkDeviceDialsCollection {

	private final NetworkDeviceSummary currentSummary;
	private final NetworkDeviceSummary summaryMax;
	private final NetworkDeviceSummary summaryMin;

	public NetworkDeviceDialsCollection(NetworkPerformanceDashboard dashboard) {
		// The dashboard must hold a current summary; only its sample time, which may be null,
		// decides whether that summary is kept.
		Date latestTimeSampleInDatabase = dashboard.getCurrentAveragePortSummary().getSampleTime();
		currentSummary = getCurrentSummary(latestTimeSampleInDatabase, dashboard);

		summaryMin = dashboard.getLastDayMinPortPerformance();
		summaryMax = dashboard.getLastDayMaxPortPerformance();
	}

	private NetworkDeviceSummary getCurrentSummary(Date latestTimeSampleInDatabase, NetworkPerformanceDashboard dashboard) {
		if (isSampleTimeRecent(latestTimeSampleInDatabase)) {
			return dashboard.getCurrentAveragePortSummary();
		}

		return new NetworkDeviceSummary();
	}

	private boolean isSampleTimeRecent(Date mostRecentTimeInDatabase) {
		if (noRecordInDatabase(mostRecentTimeInDatabase)) {
			return false;
		}
		Date recentDataCutoff = get15MinutesCutoff();
		// A sample must be strictly after the cutoff. With now at 12:00:00 the cutoff is 11:44:59,
		// so a sample at 11:45:00 is kept and one at 11:44:00 is dropped.
		return recentDataCutoff.before(mostRecentTimeInDatabase);
	}

	private boolean noRecordInDatabase(Date mostRecentTimeInDatabase) {
		return mostRecentTimeInDatabase == null;
	}

	/**
	 * Subtracts an extra second beyond 15 minutes so that a sample exactly 15 minutes old still
	 * counts as recent.
	 */
	private Date get15MinutesCutoff() {
		Calendar now = Calendar.getInstance();
		now.add(Calendar.MINUTE, -15);
		now.add(Calendar.SECOND, -1);
		return now.getTime();
	}

	public DialValue getLatency() {
		return new DialValue(
				currentSummary.getLatency(),
				summaryMin.getLatency(),
				summaryMax.getLatency());
	}

	public DialValue getInUsage() {
		return getIntegerDialValue(currentSummary.getUsageInPercent(), summaryMin.getUsageInPercent(), summaryMax.getUsageInPercent());
	}

	public DialValue getOutUsage() {
		return getIntegerDialValue(currentSummary.getUsageOutPercent(), summaryMin.getUsageOutPercent(), summaryMax.getUsageOutPercent());
	}

	public DialValue getErrors() {
		return getIntegerDialValue(currentSummary.getTotalErrorRate(), summaryMin.getTotalErrorRate(), summaryMax.getTotalErrorRate());
	}

	public DialValue getDiscards() {
		return getIntegerDialValue(currentSummary.getTotalDiscardRate(), summaryMin.getTotalDiscardRate(), summaryMax.getTotalDiscardRate());
	}

	private DialValue getIntegerDialValue(Double current, Double min, Double max) {
		return new DialValue(round(current), round(min), round(max));
	}

	/**
	 * Math.round rounds halves up, e.g. 2.5 becomes 3 and -2.5 becomes -2; null stays null so a
	 * missing reading remains absent on the dial.
	 */
	private Long round(Double current) {
		if (current == null) {
			return null;
		}
		return Math.round(current);
	}
}
