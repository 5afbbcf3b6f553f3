/*
 * Fills a loaded configuration's child lists from the database, one table at a time. Each list is
 * read by a CascadingLoader that selects rows whose entity_configuration_id equals the
 * configuration's id. The base configuration must already carry that id, and the session comes
 * from the Populator base class. Every list is replaced through its setter, so any children
 * already on the object are dropped.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.ArrayList;
import java.util.List;

public class SystemConfigurationPopulator extends
		Populator<SystemConfiguration> {
	
	@Override
	public void populate(SystemConfiguration baseConfig) {
		populateCpus(baseConfig);
			
		populateDisks(baseConfig);
		
		populateInterfaces(baseConfig);
		
		populateFileSystems(baseConfig);
		
		populateVolumes(baseConfig);
		
		populateVmware(baseConfig);
		
		populateLpars(baseConfig);
	}

	private void populateLpars(SystemConfiguration baseConfig) {
		// LPAR and VMware instances go through loadListChildren directly and keep the loader's
		// list as returned; the other five kinds go through loadChildren.
		List<LparInstance> lparList = loadListChildren(baseConfig, new EntityLparInstanceTable());
		baseConfig.setLparInstances(lparList);
	}

	private void populateVmware(SystemConfiguration baseConfig) {
		List<EsxInstance> vmwareList = loadListChildren(baseConfig, new EntityVmwareInstanceTable());
		baseConfig.setVmwareInstances(vmwareList);
	}

	private void populateVolumes(SystemConfiguration baseConfig) {
		List<VolumeConfiguration> volumes = loadChildren(baseConfig, new EntityConfigurationLocalVolumeTable());
		baseConfig.setVolumes(volumes);
	}

	private void populateFileSystems(SystemConfiguration baseConfig) {
		List<FileSystemConfiguration> fileSystems = loadChildren(baseConfig, new EntityConfigurationFileSystemTable());
		baseConfig.setFileSystems(fileSystems);
	}

	private void populateDisks(SystemConfiguration baseConfig) {
		List<DiskConfiguration> disks = loadChildren(baseConfig, new EntityConfigurationDiskTable());
		baseConfig.setDisks(disks);
	}

	private void populateCpus(SystemConfiguration baseConfig) {
		List<CPUConfiguration> cpus = loadChildren(baseConfig, new EntityConfigurationCpuTable());
		baseConfig.setCpus(cpus);
	}

	private void populateInterfaces(SystemConfiguration baseConfig) {
		List<InterfaceConfiguration> interfaces = loadChildren(baseConfig, new EntityConfigurationInterfaceTable());
		baseConfig.setInterfaces(interfaces);
	}
	
	/**
	 * Bounded by ConfigurationDataItem; the loaded rows are copied into a fresh ArrayList, so the
	 * configuration owns a list separate from the one the loader returned.
	 */
	private <T extends ConfigurationDataItem> List<T> loadChildren(SystemConfiguration baseConfig, TableMetaData metaData){
		List<T> childrenList = loadListChildren(baseConfig, metaData);
		return new ArrayList<T>(childrenList);
	}
	
	private <T> List<T> loadListChildren(SystemConfiguration baseConfig, TableMetaData metaData) {
		CascadingLoader<T> loader = new CascadingLoader<T>(metaData);
		// The session is inherited from Populator and must be set before populate, as
		// SystemConfigurationByIdLoader does.
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("entity_configuration_id");
		// A null configuration id here means the loader is filtering on null, so only a
		// configuration that has already been loaded or saved should be populated.
		loader.setDependentId(baseConfig.getConfigurationId());
		return loader.execute();
	}

}
