/*
 * Attaches stored configurations to a batch of folders with a single lookup. populate gathers the
 * folders' VMware object ids. loadConfigs runs a lookup loader for the Folder type and gets back a
 * map from id to FolderConfiguration. Each folder whose id is in the map has its configuration
 * set, and a folder with no match keeps its current configuration.
 */
package com.meldaro.uptime.vmware.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.base.entity.configuration.FolderConfiguration;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareConfigurationLookupLoader;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;
import java.util.Map;

public class FolderBulkConfigurationPopulator {

	public void populate(Collection<Folder> folders, Session session) {
		// Null or empty input returns early, so no lookup query runs.
		if(folders == null || folders.isEmpty()) return;

		Map<Long, FolderConfiguration> configurations = loadConfigs(folders, session);
		for(Folder folder : folders) {
			FolderConfiguration config = configurations.get(folder.getVmwareObjectId());
			if(config != null) folder.setConfiguration(config);
		}
	}

	private Map<Long, FolderConfiguration> loadConfigs(Collection<Folder> folders,
			Session session) {
		VmwareConfigurationLookupLoader<FolderConfiguration> configLoader = 
				new VmwareConfigurationLookupLoader<FolderConfiguration>(ManagedObjectType.Folder);

		// copyOf turns the lazy transformed view into a fixed list of ids for the loader.
		configLoader.setVmwareObjectIds(ImmutableList.copyOf(Iterables.transform(folders, VmwareObject.ConvertToVmwareObjectId)));

		return configLoader.load(session);
	}

}
