/*
 * Loads performance samples from the database through loader objects that all share one session,
 * which must be set with setSession before any lookup. For the latest sample, the hostname gives
 * the host id, the host id gives the latest-sample record, and that record's sample id gives the
 * full DataSample. The range lookup instead takes an instance id and a number of minutes back from
 * the current time.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.entity.LatestDataSample;
import com.meldaro.uptime.base.entity.UptimeHostIdByHostnameLoader;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleListByErdcAndRangeLoader;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleLoader;
import com.meldaro.uptime.erdc.performance.statistics.LatestDataSampleLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonitorPerformanceCheckDataRetriever {
	private Session session;

	public DataSample getMostRecentDataSample(String hostname) {
		return loadSample(loadHostId(hostname));
	}

	private Long loadHostId(String hostname) {
		UptimeHostIdByHostnameLoader loader = new UptimeHostIdByHostnameLoader();
		loader.setConnectorFromSession(session);
		loader.setHostname(hostname);
		return loader.execute();
	}

	private DataSample loadSample(Long hostId) {
		LatestDataSampleLoader loader = new LatestDataSampleLoader();
		loader.setConnectorFromSession(session);
		loader.setHostId(hostId);
		LatestDataSample latest = loader.execute();

		// No latest record for the host means there is no sample, so null is returned instead of
		// loading by a missing id.
		if (latest == null) {
			return null;
		}

		DataSampleLoader sampleLoader = new DataSampleLoader();
		sampleLoader.setConnectorFromSession(session);
		sampleLoader.setId(latest.getDataSampleId());

		return sampleLoader.execute();
	}

	public List<DataSample> getDataSampleListInMinuteRange(Long instanceId, Integer minutes) {
		DataSampleListByErdcAndRangeLoader loader = new DataSampleListByErdcAndRangeLoader();
		loader.setConnectorFromSession(session);
		loader.setInstanceId(instanceId);
		Date now = new Date();
		// The window starts the given number of minutes before now: for 15 minutes, the start is
		// 900000 ms back.
		long millisAgo = TimeInterval.minutes(minutes).asMilliseconds();
		Date sampleTime = new Date(now.getTime() - millisAgo);
		Calendar sampleTimeCal = Calendar.getInstance();
		sampleTimeCal.setTime(sampleTime);
		// Only the window's start is passed to the loader, as a Date computed from the current
		// clock.
		loader.setSampleTime(sampleTime);
		
		return (List) loader.execute();
	}

	public void setSession(Session session) {
		this.session = session;
	}
}
