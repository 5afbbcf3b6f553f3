/*
 * Attaches stored configurations to a batch of compute resources with a single lookup. populate
 * gathers the resources' VMware object ids. loadConfigs runs a lookup loader for the
 * ComputeResource type and gets back a map from id to configuration. Each resource whose id is in
 * the map has its configuration set, and a resource with no match keeps whatever configuration it
 * already had.
 */
package com.meldaro.uptime.vmware.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareConfigurationLookupLoader;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.Map;

public class ComputeResourceBulkConfigurationPopulator {

	public void populate(Collection<ComputeResource> computeResources, Session session) {
		// Null or empty input returns early, so no lookup query runs.
		if(computeResources == null || computeResources.isEmpty()) return;
		
		Map<Long, ComputeResourceConfiguration> configurations = loadConfigs(computeResources, session);
		for(ComputeResource computeResource : computeResources) {
			// A duplicate id among the resources gets the same configuration object from the map.
			ComputeResourceConfiguration config = configurations.get(computeResource.getVmwareObjectId());
			if(config != null) computeResource.setConfiguration(config);
		}
	}

	private Map<Long, ComputeResourceConfiguration> loadConfigs(Collection<ComputeResource> computeResources,
			Session session) {
		VmwareConfigurationLookupLoader<ComputeResourceConfiguration> configLoader = 
				new VmwareConfigurationLookupLoader<ComputeResourceConfiguration>(ManagedObjectType.ComputeResource);
		
		// copyOf turns the lazy transformed view into a fixed list of ids before the loader
		// receives it.
		configLoader.setVmwareObjectIds(ImmutableList.copyOf(Iterables.transform(computeResources, VmwareObject.ConvertToVmwareObjectId)));
		
		return configLoader.load(session);
	}

}
