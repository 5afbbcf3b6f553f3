/*
 * Fills in the configurations of many virtual apps with one lookup. It gathers their VMware object
 * ids, loads the stored VirtualApp configurations keyed by those ids through the session, then
 * gives each app the configuration that matches its id.
 */
package com.meldaro.uptime.vmware;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.configuration.VirtualAppConfiguration;

import java.util.Collection;
import java.util.Map;

public class VirtualAppBulkConfigurationPopulator {

	public void populate(Collection<VirtualApp> virtualApps, Session session) {
		// Null or empty input returns before any loader is built, so no query runs.
		if (virtualApps == null || virtualApps.isEmpty())
			return;

		Map<Long, VirtualAppConfiguration> configurations = loadConfigs(
			virtualApps, session);

		for (VirtualApp virtualApp : virtualApps) {
			VirtualAppConfiguration config = configurations.get(virtualApp
				.getVmwareObjectId());
			// Apps with no stored configuration keep the one they already hold, normally the
			// default instance.
			if (config != null)
				virtualApp.setConfiguration(config);
		}
	}

	private Map<Long, VirtualAppConfiguration> loadConfigs(
		Collection<VirtualApp> virtualApps, Session session) {

		VmwareConfigurationLookupLoader<VirtualAppConfiguration> configLoader = new VmwareConfigurationLookupLoader<VirtualAppConfiguration>(
			ManagedObjectType.VirtualApp);

		// Iterables.transform gives a lazy view; copying it into an ImmutableList hands the loader
		// a fixed list of ids.
		configLoader.setVmwareObjectIds(ImmutableList.copyOf(Iterables
			.transform(virtualApps, VmwareObject.ConvertToVmwareObjectId)));

		return configLoader.load(session);
	}
}
