/*
 * Deletes hosts together with the rows that depend on them, for one id or a batch, using a single
 * session. delete runs four steps in a fixed order: dependencies, configurations,
 * configuration-change rows, and finally the entity rows. The configurations are loaded first to
 * get their ids and are then removed through SystemConfigurationBulkDeleter. The entity rows are
 * removed last, after the dependent rows that the earlier steps cover.
 */
package com.meldaro.uptime.base.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationTable;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBulkDeleter;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.BulkLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.util.Collection;
import java.util.Collections;

public class UptimeHostBulkDeleter {
    private final Session session;
    /**
     * Shared by the two steps that delete directly by table and column.
     */
    private final BulkDeleter deleter;
    
    public UptimeHostBulkDeleter(Session session) {
        this.session = session;
        this.deleter = new BulkDeleter(session);
    }
    
    public void delete(final Long id) {
        // Wraps the id as a one-element collection and takes the batch path.
        delete(Collections.singleton(id));
    }
    
    public void delete(final Collection<Long> hostIds) {
        // Null or empty input returns at once, so no queries run.
        if(hostIds == null || hostIds.isEmpty()) {
            return;
        }
        
        deleteDependencies(hostIds);
        deleteConfigurations(hostIds);
        deleteConfigurationChanges(hostIds);
        deleteUptimeHosts(hostIds);
    }

    private void deleteDependencies(final Collection<Long> hostIds) {
        // This local deleter hides the field of the same name; the dependency deletion uses its
        // own deleter class.
        UptimeHostDependenciesBulkDeleter deleter = new UptimeHostDependenciesBulkDeleter(session);
        deleter.delete(hostIds);
    }

    private void deleteConfigurations(final Collection<Long> hostIds) {
        Collection<SystemConfiguration> configurations = getAllConfigurationsFor(hostIds);
        // ImmutableList.copyOf runs the lazy Guava transform once and keeps a fixed list of
        // configuration ids.
        Collection<Long> configurationIds = ImmutableList.copyOf(
                Iterables.transform(configurations, SystemConfiguration.ConvertToConfigurationId));
        
        SystemConfigurationBulkDeleter configDeleter = new SystemConfigurationBulkDeleter(session);
        configDeleter.delete(configurationIds);
    }

    private Collection<SystemConfiguration> getAllConfigurationsFor(final Collection<Long> entityIds) {
        BulkLoader<SystemConfiguration> loader = new BulkLoader<SystemConfiguration>(session, new EntityConfigurationTable());
        // Loads every configuration whose entity_id is among the given ids.
        return loader.load(entityIds, "entity_id");
    }

    private void deleteConfigurationChanges(final Collection<Long> hostIds) {
        deleter.delete(hostIds, new TableColumn("entity_configuration_change", "entity_id"));
    }

    private void deleteUptimeHosts(final Collection<Long> hostIds) {
        deleter.delete(hostIds, new TableColumn("entity", "entity_id"));
    }
}
