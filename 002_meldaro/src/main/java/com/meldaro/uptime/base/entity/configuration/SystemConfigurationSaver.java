/*
 * Writes a whole configuration snapshot. It saves the configuration row first, then each child
 * list into its own table, then the host's current-configuration link. setSystemConfiguration and
 * setHostId must both be called before save. The children and the current link take the
 * configuration id that the object holds after the parent is saved, so the parent save has to come
 * first.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.List;

public class SystemConfigurationSaver extends Saver {

    private SystemConfiguration systemConfiguration;
    /**
     * Host (entity) id under which the current-configuration link is saved; the callers shown pass
     * the entity id here.
     */
    private java.lang.Long hostId;

    @Override
    public void save(Session session) {
        saveParent(session, systemConfiguration);
        saveChildren(session, systemConfiguration);

        java.lang.Long configId = systemConfiguration.getConfigurationId();
        // Pointing the host at this configuration id is the last step, done only after the
        // snapshot and its children are written.
        updateCurrentConfiguration(session, configId, hostId);
    }

    private void updateCurrentConfiguration(Session session, java.lang.Long configurationId, java.lang.Long hostId) {
        CurrentConfigurationByHostIdSaver currentConfigSaver = new CurrentConfigurationByHostIdSaver();
        currentConfigSaver.setConfigurationId(configurationId);
        currentConfigSaver.setHostId(hostId);
        currentConfigSaver.save(session);
    }

    private void saveParent(Session session,
            SystemConfiguration systemConfiguration) {
        // One InstanceSaver on EntityConfigurationTable writes the configuration object itself.
        InstanceSaver<SystemConfiguration> saver = new InstanceSaver<SystemConfiguration>(
                new EntityConfigurationTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(systemConfiguration);
        saver.execute();
    }

    private void saveChildren(Session session,
            SystemConfiguration systemConfiguration) {
        // All seven child lists are written, including VMware and LPAR instances; an empty list
        // writes nothing to its table.
        List<CPUConfiguration> cpus = systemConfiguration.getCpus();
        saveChildrenList(session, cpus, new EntityConfigurationCpuTable());

        List<DiskConfiguration> disks = systemConfiguration.getDisks();
        saveChildrenList(session, disks, new EntityConfigurationDiskTable());

        List<InterfaceConfiguration> interfaces = systemConfiguration
                .getInterfaces();
        saveChildrenList(session, interfaces,
                new EntityConfigurationInterfaceTable());

        List<FileSystemConfiguration> fileSystems = systemConfiguration
                .getFileSystems();
        saveChildrenList(session, fileSystems,
                new EntityConfigurationFileSystemTable());

        List<VolumeConfiguration> volumes = systemConfiguration.getVolumes();
        saveChildrenList(session, volumes,
                new EntityConfigurationLocalVolumeTable());

        List<EsxInstance> vmwareInstances = systemConfiguration
                .getVmwareInstances();
        saveChildrenList(session, vmwareInstances, new EntityVmwareInstanceTable());

        List<LparInstance> lpars = systemConfiguration.getLparInstances();
        saveChildrenList(session, lpars, new EntityLparInstanceTable());
    }

    private <T extends ConfigurationDataItem> void saveChildrenList(
            Session session, List<T> children, TableMetaData tableMetaData) {
        // The id is read once per list, after saveParent has run, and is written into every child
        // so that each row points at the parent configuration.
        java.lang.Long configurationId = systemConfiguration
                .getConfigurationId();

        // One saver per table is reused: each child in turn is set as the object to save and
        // executed, giving one row per element in list order.
        InstanceSaver<T> saver = new InstanceSaver<T>(tableMetaData);
        saver.setConnectorFromSession(session);

        for (T child : children) {
            child.setConfigurationId(configurationId);
            saver.setObjectToSave(child);
            saver.execute();
        }

    }

    /**
     * @param systemConfiguration
     *            the systemConfiguration to set
     */
    public void setSystemConfiguration(SystemConfiguration systemConfiguration) {
        this.systemConfiguration = systemConfiguration;
    }

    public void setHostId(java.lang.Long hostId) {
        this.hostId = hostId;
    }

}
