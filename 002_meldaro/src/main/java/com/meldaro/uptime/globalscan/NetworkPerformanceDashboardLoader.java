/*
 * Assembles a network performance dashboard for a set of network device ids inside one database
 * session. It first finds the latest performance sample per device and indexes those samples by
 * sample id. It then runs port-performance and latency loaders over those sample ids and maps each
 * result back to its device's entity id through the sample. Profile links are loaded for every
 * device that produced either metric, while the current, last-day minimum and last-day maximum
 * summaries are queried directly by device id. setNetworkDeviceIds must be called before load.
 */
package com.meldaro.uptime.globalscan;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByIdListSlimLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.globalscan.model.UptimeHostProfileLink;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformanceSample;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePingPerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;
import com.meldaro.uptime.resourcescan.NetworkDeviceSummary;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class NetworkPerformanceDashboardLoader extends Loader<NetworkPerformanceDashboard> {

	/**
	 * Device entity ids that drive every query in load; an empty collection short-circuits to an
	 * empty dashboard.
	 */
	private Collection<Long> networkDeviceIds;

	public void setNetworkDeviceIds(Collection<Long> networkDeviceIds) {
		this.networkDeviceIds = networkDeviceIds;
	}

	@Override
	public NetworkPerformanceDashboard load(Session session) {
		NetworkPerformanceDashboard dashboard = new NetworkPerformanceDashboard();

		// With no devices no query runs, and the dashboard keeps whatever its constructor sets up.
		if (networkDeviceIds.isEmpty()) {
			return dashboard;
		}

		List<NetworkDevicePerformanceSample> latestSamples = getLatestSamples(session);
		// Metric rows carry only a sample id, so samples are keyed by sample id to trace each row
		// back to its device; Guava's uniqueIndex throws IllegalArgumentException if two samples
		// share an id.
		Map<Long, NetworkDevicePerformanceSample> latestSamplesById = Maps.uniqueIndex(latestSamples, NetworkDevicePerformanceSample.ToId);

		Map<Long, NetworkDevicePortPerformance> latestPortPerformance = getLatestPortPerformance(session, latestSamplesById);
		dashboard.setLatestPortPerformance(latestPortPerformance);

		Map<Long, Double> latestLatency = getLatestLatency(session, latestSamplesById);
		dashboard.setLatestLatency(latestLatency);

		// Sets.union is a view over both key sets, so a device with only port data or only latency
		// still gets a profile link, and a device with both is requested once.
		dashboard.setProfileLinks(getProfileLinks(session, Sets.union(latestPortPerformance.keySet(), latestLatency.keySet())));

		// These three summaries are loaded by device id, independent of the latest samples found
		// above.
		dashboard.setCurrentAveragePortPerformance(getCurrentAveragePortPerformance(session));

		dashboard.setLastDayMinPortPerformance(getLastDayMinPortPerformance(session));
		dashboard.setLastDayMaxPortPerformance(getLastDayMaxPortPerformance(session));

		return dashboard;
	}

	private List<NetworkDevicePerformanceSample> getLatestSamples(Session session) {
		LatestNetworkDeviceSampleIdLoader loader = new LatestNetworkDeviceSampleIdLoader();
		loader.setEntityIds(networkDeviceIds);
		return loader.execute(session);
	}

	private Map<Long, NetworkDevicePortPerformance> getLatestPortPerformance(Session session,
			Map<Long, NetworkDevicePerformanceSample> latestSamplesById) {

		AveragePortPerformanceBySampleIdsLoader loader = new AveragePortPerformanceBySampleIdsLoader();
		loader.setSampleIds(latestSamplesById.keySet());
		List<NetworkDevicePortPerformance> latestPortPerformance = loader.execute(session);

		// Re-keys results from sample id to device entity id; if two latest samples belong to the
		// same device, the row that comes later in loader order overwrites the earlier one.
		Map<Long, NetworkDevicePortPerformance> latestPortPerformanceByEntityId = Maps.newHashMap();
		for (NetworkDevicePortPerformance perf : latestPortPerformance) {
			NetworkDevicePerformanceSample sample = latestSamplesById.get(perf.getSampleId());
			latestPortPerformanceByEntityId.put(sample.getEntityId(), perf);
		}
		return latestPortPerformanceByEntityId;
	}

	private Map<Long, Double> getLatestLatency(Session session,
			Map<Long, NetworkDevicePerformanceSample> latestSamplesById) {

		LatencyBySampleIdsLoader loader = new LatencyBySampleIdsLoader();
		loader.setSampleIds(latestSamplesById.keySet());
		List<NetworkDevicePingPerformance> latestPingPerformance = loader.execute(session);

		Map<Long, Double> latestLatencyByEntityId = Maps.newHashMap();
		for (NetworkDevicePingPerformance perf : latestPingPerformance) {
			NetworkDevicePerformanceSample sample = latestSamplesById.get(perf.getSampleId());
			// Stores the ping average time as the device's latency, e.g. a row for sample 7, whose
			// sample belongs to device 42, becomes the entry 42 mapped to that average.
			latestLatencyByEntityId.put(sample.getEntityId(), perf.getAverageTime());
		}
		return latestLatencyByEntityId;
	}

	private Map<Long, UptimeHostProfileLink> getProfileLinks(Session session, Collection<Long> entityIds) {
		UptimeHostByIdListSlimLoader loader = new UptimeHostByIdListSlimLoader();
		loader.setEntityIds(entityIds);
		List<UptimeHost> entities = loader.execute(session);

		Map<Long, UptimeHostProfileLink> profileLinks = Maps.newHashMap();
		for (UptimeHost entity : entities) {
			// Keyed by host id; a requested id that the loader returns no host for simply has no
			// entry.
			profileLinks.put(entity.getHostId(), new UptimeHostProfileLink(entity));
		}
		return profileLinks;
	}

	private NetworkDeviceSummary getCurrentAveragePortPerformance(Session session) {
		LastDayMostRecentRecordsLoader loader = new LastDayMostRecentRecordsLoader();
		loader.setEntityIds(networkDeviceIds);
		return loader.load(session);
	}

	private NetworkDeviceSummary getLastDayMinPortPerformance(Session session) {
		LastDayMinPortPerformanceLoader loader = new LastDayMinPortPerformanceLoader();
		loader.setEntityIds(networkDeviceIds);
		return loader.execute(session);
	}

	private NetworkDeviceSummary getLastDayMaxPortPerformance(Session session) {
		LastDayMaxPortPerformanceLoader loader = new LastDayMaxPortPerformanceLoader();
		loader.setEntityIds(networkDeviceIds);
		return loader.execute(session);
	}

}
