/*
 * Checks the freshness cutoff in NetworkDeviceDialsCollection by setting the current summary's
 * sample time a given number of minutes in the past and reading the latency dial's average.
 * Samples 14 and 15 minutes old keep the stored latency of 3.4, while a sample 16 minutes old
 * yields a null average.
 */
package com.meldaro.uptime.globalscan.controller;

import com.meldaro.uptime.globalscan.NetworkPerformanceDashboard;
import com.meldaro.uptime.globalscan.model.DialValue;
import com.meldaro.uptime.resourcescan.NetworkDeviceSummary;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class NetworkDeviceDialsCollectionTest extends TestCase {

	public void test14MinutesOK() {
		assertOkForMinutesInPast(14);
	}

	public void test15MinutesOK() {
		// Passes only because the cutoff reaches one second further back than 15 minutes.
		assertOkForMinutesInPast(15);
	}

	private void assertOkForMinutesInPast(int minutesInPast) {
		NetworkPerformanceDashboard dashboard = getDashboard(minutesInPast, 3.4);
		NetworkDeviceDialsCollection networkDevice = new NetworkDeviceDialsCollection(dashboard);
		DialValue latency = networkDevice.getLatency();
		assertEquals(3.4, latency.getAvg());
	}

	public void test16MinutesNoNeedle() {
		NetworkPerformanceDashboard dashboard = getDashboard(16, 3.4);
		NetworkDeviceDialsCollection networkDevice = new NetworkDeviceDialsCollection(dashboard);
		DialValue latency = networkDevice.getLatency();
		assertEquals(null, latency.getAvg());
	}

	/**
	 * Sets only the current summary with a sample time and latency; the minimum and maximum
	 * summaries stay as the dashboard constructor leaves them.
	 */
	private NetworkPerformanceDashboard getDashboard(int minutesInPast, double databaseLatency) {
		NetworkPerformanceDashboard dashboard = new NetworkPerformanceDashboard();
		NetworkDeviceSummary summaryInPast = getSummaryInPast(minutesInPast);
		summaryInPast.setLatency(databaseLatency);
		dashboard.setCurrentAveragePortPerformance(summaryInPast);
		return dashboard;
	}

	private NetworkDeviceSummary getSummaryInPast(int minutesInPast) {
		NetworkDeviceSummary currentSummary = new NetworkDeviceSummary();
		// Negates the count because getTimeInPast adds its argument to the current time.
		Date time = getTimeInPast(minutesInPast * -1);
		currentSummary.setSampleTime(time);
		return currentSummary;
	}

	private Date getTimeInPast(int minutesInPast) {
		Calendar now = Calendar.getInstance();
		now.add(Calendar.MINUTE, minutesInPast);
		return now.getTime();
	}
}
