/*
 * Writes a SystemConfiguration and all seven of its child lists, then records it as the current
 * configuration for a host. Both setters must be called before save, because save and
 * saveChildrenList read the two fields directly. The parent is saved first. The configuration id
 * read after that step is stamped onto every child and is also passed to
 * CurrentConfigurationByHostIdSaver. All writes go through the one Session that save receives.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.List;

public class SystemConfigurationSaver extends Saver {

	/**
	 * The configuration being saved; its configuration id is read after the parent insert.
	 */
	private SystemConfiguration systemConfiguration;
	/**
	 * Host whose current-configuration record is pointed at the saved configuration.
	 */
	private Long hostId;

	@Override
	public void save(Session session) {
		// Parent before children: children take the configuration id read from the parent object,
		// so they are written after it.
		saveParent(session, systemConfiguration);
		saveChildren(session, systemConfiguration);
		Long configId = systemConfiguration.getConfigurationId();
		// Runs last, so the host is only switched to this configuration after its children have
		// been written.
		updateCurrentConfiguration(session, configId, hostId);
	}

	private void updateCurrentConfiguration(Session session, Long configurationId, Long hostId) {
		CurrentConfigurationByHostIdSaver currentConfigSaver = new CurrentConfigurationByHostIdSaver();
		currentConfigSaver.setConfigurationId(configurationId);
		currentConfigSaver.setHostId(hostId);
		currentConfigSaver.save(session);
	}

	private void saveParent(Session session, SystemConfiguration systemConfiguration) {
		InstanceSaver<SystemConfiguration> saver = new InstanceSaver<SystemConfiguration>(new SystemConfigurationMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(systemConfiguration);
		saver.execute();
	}

	private void saveChildren(Session session, SystemConfiguration systemConfiguration) {
		List<CPUConfiguration> cpus = systemConfiguration.getCpus();
		saveChildrenList(session, cpus, new CPUConfigurationMetaData());

		List<DiskConfiguration> disks = systemConfiguration.getDisks();
		saveChildrenList(session, disks, new DiskConfigurationMetaData());

		List<InterfaceConfiguration> interfaces = systemConfiguration.getInterfaces();
		saveChildrenList(session, interfaces, new InterfaceConfigurationMetaData());

		List<FileSystemConfiguration> fileSystems = systemConfiguration.getFileSystems();
		saveChildrenList(session, fileSystems, new FileSystemConfigurationMetaData());

		List<VolumeConfiguration> volumes = systemConfiguration.getVolumes();
		saveChildrenList(session, volumes, new VolumeConfigurationMetaData());

		List<EsxInstance> vmwareInstances = systemConfiguration.getVmwareInstances();
		saveChildrenList(session, vmwareInstances, new EsxInstanceMetaData());

		List<LparInstance> lpars = systemConfiguration.getLparInstances();
		saveChildrenList(session, lpars, new LparInstanceMetaData());
	}

	/**
	 * One InstanceSaver is reused for the whole list, with only the object to save changing per
	 * row. Any configuration id already on a child is overwritten. An empty list writes nothing. A
	 * null list makes the for-each loop throw NullPointerException.
	 */
	private <T extends ConfigurationDataItem> void saveChildrenList(Session session, List<T> children, TableMetaData tableMetaData) {
		Long configurationId = systemConfiguration.getConfigurationId();
		InstanceSaver<T> saver = new InstanceSaver<T>(tableMetaData);
		saver.setConnectorFromSession(session);
		for (T child : children) {
			child.setConfigurationId(configurationId);
			saver.setObjectToSave(child);
			saver.execute();
		}
	}

	public void setSystemConfiguration(SystemConfiguration systemConfiguration) {
		this.systemConfiguration = systemConfiguration;
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

}
