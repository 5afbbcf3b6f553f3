/*
 * Deletes one configuration and everything hanging off it. The id must be given through
 * setConfigurationId before delete is called. Each child table and the current-configuration table
 * is cleared by a CascadingDeleter filtered on that id, and the configuration row itself is
 * removed last through an InstanceDeleter.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

public class SystemConfigurationDeleter extends Deleter {

    @Override
    public void delete(Session session) {
        // Order matters: the child rows and the current link are removed before the configuration
        // row they point at.
        deleteChildren(session, new EntityConfigurationCpuTable());
        deleteChildren(session, new EntityConfigurationDiskTable());
        deleteChildren(session, new EntityConfigurationInterfaceTable());
        deleteChildren(session, new EntityConfigurationFileSystemTable());
        deleteChildren(session, new EntityConfigurationLocalVolumeTable());
        deleteChildren(session, new EntityVmwareInstanceTable());
        deleteChildren(session, new EntityLparInstanceTable());
        deleteCurrentConfiguration(session);
        deleteConfiguration(session, this.configurationId);
    }

    private void deleteConfiguration(Session session,
            java.lang.Long configurationId) {
        InstanceDeleter<SystemConfiguration> configDeleter = new InstanceDeleter<SystemConfiguration>(session);
        configDeleter.delete(configurationId, new EntityConfigurationTable());
    }

    private void deleteCurrentConfiguration(Session session) {
        EntityConfigurationCurrentTable currentConfigMetaData = new EntityConfigurationCurrentTable();
        // This table keys on configuration_id, whereas every child table uses
        // entity_configuration_id.
        deleteDependantRows(session, currentConfigMetaData, "configuration_id");
    }

    private void deleteChildren(Session session, TableMetaData tableMetaData) {
        deleteDependantRows(session, tableMetaData, "entity_configuration_id");
    }

    /**
     * Creates a fresh CascadingDeleter for each table, bound to the session and set to remove rows
     * whose given column equals this configuration id.
     */
    private void deleteDependantRows(Session session, TableMetaData tableMetaData, String dependantColumn) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(tableMetaData.getTableName());
        deleter.setDependentColumn(dependantColumn);
        deleter.setDependentId(this.configurationId);
        deleter.execute();
    }

    /**
     * Both helper paths read this value, so it must be set before delete runs.
     */
    private java.lang.Long configurationId;

    public void setConfigurationId(java.lang.Long configurationId) {
        this.configurationId = configurationId;
    }

}
