/*
 * Loads the stored child rows of one system configuration (CPUs, disks, interfaces, file systems,
 * volumes, ESX instances and LPAR instances) and attaches each list to the configuration object it
 * is given. Every category takes the same path. A CascadingLoader is built from that category's
 * table metadata and connected through the session inherited from Populator. It selects the rows
 * whose entity_configuration_id equals the configuration's id. The configuration id must therefore
 * be set on the object before populate is called.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.ArrayList;
import java.util.List;

public class SystemConfigurationPopulator extends Populator<SystemConfiguration> {

	public SystemConfigurationPopulator() {
	}

	/**
	 * Each setter replaces the matching list on baseConfig, so calling populate again overwrites
	 * earlier results instead of appending to them.
	 */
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
		List<LparInstance> lparList = loadListChildren(baseConfig, new LparInstanceMetaData());
		baseConfig.setLparInstances(lparList);
	}

	private void populateVmware(SystemConfiguration baseConfig) {
		List<EsxInstance> vmwareList = loadListChildren(baseConfig, new EsxInstanceMetaData());
		baseConfig.setVmwareInstances(vmwareList);
	}

	private void populateVolumes(SystemConfiguration baseConfig) {
		List<VolumeConfiguration> volumes = loadChildren(baseConfig, new VolumeConfigurationMetaData());
		baseConfig.setVolumes(volumes);
	}

	private void populateFileSystems(SystemConfiguration baseConfig) {
		List<FileSystemConfiguration> fileSystems = loadChildren(baseConfig,
				new FileSystemConfigurationMetaData());
		baseConfig.setFileSystems(fileSystems);
	}

	private void populateDisks(SystemConfiguration baseConfig) {
		List<DiskConfiguration> disks = loadChildren(baseConfig, new DiskConfigurationMetaData());
		baseConfig.setDisks(disks);
	}

	private void populateCpus(SystemConfiguration baseConfig) {
		List<CPUConfiguration> cpus = loadChildren(baseConfig, new CPUConfigurationMetaData());
		baseConfig.setCpus(cpus);
	}

	private void populateInterfaces(SystemConfiguration baseConfig) {
		List<InterfaceConfiguration> interfaces = loadChildren(baseConfig, new InterfaceConfigurationMetaData());
		baseConfig.setInterfaces(interfaces);
	}

	/**
	 * Copies the loader's result into a new ArrayList, so the configuration holds its own list
	 * rather than the one the loader returned. The VMware and LPAR lists call loadListChildren
	 * directly and are stored without this copy.
	 */
	private <T extends ConfigurationDataItem> List<T> loadChildren(
			SystemConfiguration baseConfig, TableMetaData metaData) {
		List<T> childrenList = loadListChildren(baseConfig, metaData);
		return new ArrayList<T>(childrenList);
	}

	private <T> List<T> loadListChildren(
			SystemConfiguration baseConfig, TableMetaData metaData) {
		CascadingLoader<T> loader = new CascadingLoader<T>(metaData);
		// session is the field inherited from Populator; it must be available before any populate
		// step runs.
		loader.setConnectorFromSession(session);
		// Column and id together restrict the load to the children of this configuration only.
		loader.setDependentColumn("entity_configuration_id");
		loader.setDependentId(baseConfig.getConfigurationId());
		return loader.execute();
	}

}
