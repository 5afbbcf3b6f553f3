/*
 * Removes one host and the rows tied to it, using a single session for every step. delete runs
 * three steps in order. First it removes dependent rows through UptimeHostDependenciesDeleter.
 * Then it deletes each system configuration of the host, followed by its configuration-change
 * rows. Last, it removes the host's own row in the entity table. setSession and setHostId must
 * both be called before delete, because every step reads those two fields.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.configuration.EntityConfigurationChangeTable;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationTable;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationDeleter;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class UptimeHostDeleter {
    private Long hostId;
    private Session session;

    /**
     * The host row is removed last, so the rows that point at the host are cleared before the row
     * they refer to.
     */
    public void delete(){
        deleteDependancies();
        deleteAllConfigurations();
        deleteUptimeHost();
    }

    private void deleteDependancies(){
        UptimeHostDependenciesDeleter deleter = new UptimeHostDependenciesDeleter();
        deleter.setEntityId(hostId);
        deleter.delete(session);
    }

    private void deleteUptimeHost(){
        InstanceDeleter<UptimeHost> hostDeleter = new InstanceDeleter<UptimeHost>(session);
        hostDeleter.delete(hostId, new EntityTable());
    }

    private void deleteAllConfigurations() {
        // Every configuration whose entity_id equals hostId is loaded first and then deleted by
        // its configuration id, each through a new SystemConfigurationDeleter.
        Collection<SystemConfiguration> configurations = getAllConfigurationsFor(hostId);
        for (SystemConfiguration systemConfiguration : configurations) {
            Long configId = systemConfiguration.getConfigurationId();
            deleteConfiguration(configId);
        }
        // Change rows are removed after the configurations, by matching entity_id in the
        // configuration-change table against the same host id.
        deleteAllConfigurationChanges();
    }

    /**
     * The id comes in as a parameter, but the session comes from the field, so setSession must
     * already have run.
     */
    private Collection<SystemConfiguration> getAllConfigurationsFor(Long entityId) {
        CascadingLoader<SystemConfiguration> loader = new CascadingLoader<SystemConfiguration>(new EntityConfigurationTable());
        loader.setDependentColumn("entity_id");
        loader.setDependentId(entityId);
        return loader.execute(session);
    }

    private void deleteConfiguration(Long configurationId){
        SystemConfigurationDeleter deleter = new SystemConfigurationDeleter();
        deleter.setConfigurationId(configurationId);
        deleter.delete(session);
    }

    private void deleteAllConfigurationChanges() {
        EntityConfigurationChangeTable entityConfigurationChangeMetaData = new EntityConfigurationChangeTable();
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable(entityConfigurationChangeMetaData.getTableName());
        deleter.setConnectorFromSession(session);
        deleter.setDependentColumn("entity_id");
        deleter.setDependentId(hostId);
        deleter.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }
}
