/*
 * Serves two GET endpoints for the global scan view, both limited to the network devices a given
 * user can see. Each resolves the user's visible hosts, keeps only monitored network devices, and
 * skips database work when none remain. The outage endpoint returns the ids of devices whose worst
 * status is not OK. The performance endpoint loads a NetworkPerformanceDashboard, turns it into
 * five dials and five top-10 rankings, and returns them in a success-status map with a
 * hasNetworkDevices flag, while a missing userId yields an error map instead.
 */
package com.meldaro.uptime.globalscan.controller;

import com.google.common.collect.Collections2;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.report.hostfilter.EntitySubTypeHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilterChain;
import com.meldaro.uptime.base.display.report.hostfilter.MonitoredHostFilter;
import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.router.Controller;
import com.meldaro.uptime.base.router.DataProvidedBy;
import com.meldaro.uptime.base.router.GET;
import com.meldaro.uptime.base.router.LongValueProvider;
import com.meldaro.uptime.base.router.Path;
import com.meldaro.uptime.base.router.Status;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.dataservice.simple.VisibleEntitiesByUserIdFastLoader;
import com.meldaro.uptime.globalscan.NetworkDeviceWorstStatusLoader;
import com.meldaro.uptime.globalscan.NetworkPerformanceDashboard;
import com.meldaro.uptime.globalscan.NetworkPerformanceDashboardLoader;
import com.meldaro.uptime.globalscan.model.UptimeHostProfileLink;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Controller
public class GlobalScanNetworkPerformanceController {

	@GET
	@Path("/globalScan/getNetworkDevicesWithOutage")
	@DataProvidedBy(UserIdProvider.class)
	public Map<String, Object> getNetworkDevicesWithOutage(final Long userId) {
		// A missing user id ends the request with an error map before any database access.
		if (userId == null) {
			return Status.error("Must provide userId").asMap();
		}

		List<UptimeHost> networkDevices = getNetworkDevices(userId);

		Collection<Long> entitiesToDisplay;

		// With no visible monitored devices there is nothing to query; the response then holds an
		// empty list with hasNetworkDevices false, which separates this case from devices that are
		// all OK.
		if (networkDevices.isEmpty()) {
			entitiesToDisplay = Collections.emptyList();

		} else {
			// Collections2.transform returns a lazy view, so entity ids are extracted whenever the
			// loader iterates it rather than copied once here.
			final Collection<Long> networkDeviceIds = Collections2.transform(networkDevices, UptimeHost.ExtractEntityIds);

			entitiesToDisplay = SessionTemplate.execute(new SessionCallback<Collection<Long>>() {

				@Override
				public Collection<Long> doInSession(Session session) {
					NetworkDeviceWorstStatusLoader loader = new NetworkDeviceWorstStatusLoader();
					loader.setEntityIds(networkDeviceIds);
					Set<EntityStatus> networkDeviceStatuses = loader.execute(session);

					Set<Long> networkDevicesWithFault = Sets.newHashSet();

					for (EntityStatus networkDeviceStatus : networkDeviceStatuses) {
						ErdcSavedState state = networkDeviceStatus.getState();
						// Any saved state other than OK counts as an outage, and only devices
						// present in the loader's result are considered.
						if (!state.isOK()) {
							networkDevicesWithFault.add(networkDeviceStatus.getEntityId());
						}
					}

					return networkDevicesWithFault;
				}
			});
		}

		Map<String, Object> model = Status.success("Retrieved network devices with outage").asMap();
		model.put("hasNetworkDevices", !networkDevices.isEmpty());
		model.put("entitiesToDisplay", entitiesToDisplay);
		return model;
	}

	/**
	 * Binds the request parameter named "userId" to the Long argument of both endpoints.
	 */
	public static class UserIdProvider extends LongValueProvider {

		public UserIdProvider() {
			super("userId");
		}
	}

	@GET
	@Path("/globalScan/getNetworkPerformance")
	@DataProvidedBy(UserIdProvider.class)
	public Map<String, Object> getNetworkPerformance(final Long userId) {
		if (userId == null) {
			return Status.error("Must provide userId").asMap();
		}

		List<UptimeHost> networkDevices = getNetworkDevices(userId);
		NetworkPerformanceDashboard dashboard = loadDashboard(networkDevices);
		// The dials are built from the current, minimum and maximum summaries, while the rankings
		// below use the per-device latest-value maps.
		NetworkDeviceDialsCollection dialsCollection = new NetworkDeviceDialsCollection(dashboard);

		Map<String, Object> model = Status.success("Retrieved network performance").asMap();

		model.put("hasNetworkDevices", !networkDevices.isEmpty());

		model.put("inUsage", dialsCollection.getInUsage());
		model.put("outUsage", dialsCollection.getOutUsage());
		model.put("latency", dialsCollection.getLatency());
		model.put("errors", dialsCollection.getErrors());
		model.put("discards", dialsCollection.getDiscards());

		// Each ranking pairs a device's profile link with its latest value for one metric, looked
		// up by the same id.
		model.put("byInUsage", top10(dashboard.getProfileLinks(), dashboard.getLatestInUsage()));
		model.put("byOutUsage", top10(dashboard.getProfileLinks(), dashboard.getLatestOutUsage()));
		model.put("byLatency", top10(dashboard.getProfileLinks(), dashboard.getLatestLatency()));
		model.put("byErrors", top10(dashboard.getProfileLinks(), dashboard.getLatestErrors()));
		model.put("byDiscards", top10(dashboard.getProfileLinks(), dashboard.getLatestDiscards()));

		return model;
	}

	private NetworkPerformanceDashboard loadDashboard(List<UptimeHost> networkDevices) {
		NetworkPerformanceDashboard dashboard;
		// An empty device list yields a fresh empty dashboard without opening a session.
		if (networkDevices.isEmpty()) {
			dashboard = new NetworkPerformanceDashboard();
		} else {
			final Collection<Long> networkDeviceIds = Collections2.transform(networkDevices, UptimeHost.ExtractEntityIds);

			dashboard = SessionTemplate.execute(new SessionCallback<NetworkPerformanceDashboard>() {

				@Override
				public NetworkPerformanceDashboard doInSession(Session session) {
					NetworkPerformanceDashboardLoader loader = new NetworkPerformanceDashboardLoader();
					loader.setNetworkDeviceIds(networkDeviceIds);
					return loader.load(session);
				}
			});
		}
		return dashboard;
	}

	/**
	 * Builds one (profile link, value) pair per metric entry, sorts them highest value first with
	 * ties ordered by ascending key, and keeps at most ten. For example 12 entries yield the top
	 * 10, 3 entries yield all 3, and an empty map yields an empty list. An id with no entry in
	 * profileLinks gets a null key.
	 */
	private <T extends Comparable> List<KeyValuePair<UptimeHostProfileLink, T>> top10(Map<Long, UptimeHostProfileLink> profileLinks, Map<Long, T> metrics) {
		List<KeyValuePair<UptimeHostProfileLink, T>> result = Lists.newArrayList();
		for (Map.Entry<Long, T> entry : metrics.entrySet()) {
			result.add(new KeyValuePair<UptimeHostProfileLink, T>(profileLinks.get(entry.getKey()), entry.getValue()));
		}
		Collections.sort(result, ByValueDescendingAndKey);
		// subList returns a view backed by the sorted list rather than a copy.
		return result.subList(0, Math.min(10, result.size()));
	}

	private static final Comparator<KeyValuePair<UptimeHostProfileLink, ? extends Comparable>> ByValueDescendingAndKey = new Comparator<KeyValuePair<UptimeHostProfileLink, ? extends Comparable>>() {
		@Override
		public int compare(KeyValuePair<UptimeHostProfileLink, ? extends Comparable> o1, KeyValuePair<UptimeHostProfileLink, ? extends Comparable> o2) {
			// Swapping the arguments on the first compare gives descending values; the key compare
			// then orders equal values by the profile link's natural order.
			return ComparisonChain.start()
					.compare(o2.getValue(), o1.getValue())
					.compare(o1.getKey(), o2.getKey())
					.result();
		}
	};

	private List<UptimeHost> getNetworkDevices(final Long userId) {
		List<UptimeHost> networkDevices = SessionTemplate.execute(new SessionCallback<List<UptimeHost>>() {

			@Override
			public List<UptimeHost> doInSession(Session session) {
				VisibleEntitiesByUserIdFastLoader loader = new VisibleEntitiesByUserIdFastLoader();
				loader.setUserId(userId);
				Collection<UptimeHost> uptimeHosts = loader.load();

				// A host is accepted only if both filters accept it: it must be of the network
				// device subtype and monitored.
				HostFilter hostFilter = new HostFilterChain(
						new EntitySubTypeHostFilter(EntitySubTypes.SubType.NetworkDevice),
						new MonitoredHostFilter());

				return hostFilter.getAcceptedSubset(uptimeHosts);
			}
		});
		return networkDevices;
	}

}
