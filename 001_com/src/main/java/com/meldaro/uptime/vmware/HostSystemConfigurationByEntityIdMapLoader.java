/*
 * Fetches host system configurations for many entity ids with one IN query and maps each
 * configuration to its entity id. The entity id collection must be set before load, since the
 * where clause reads the field when the query runs, not when the loader is created.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.configuration.HostSystemConfigurationMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostSystemConfigurationByEntityIdMapLoader extends Loader<Map<Long,HostSystemConfiguration>> {
    private Collection<Long> entityIds;

    @Override
    public Map<Long, HostSystemConfiguration> load(Session session) {
        List<HostSystemConfiguration> configurations = getConfigurations(session);
        Map<Long, HostSystemConfiguration> map = new HashMap<>();
        for(HostSystemConfiguration config : configurations){
            // Duplicate entity ids in the rows collapse to one entry, with the last put winning.
            map.put(config.getEntityId(), config);
        }
        return map;
    }

    private List<HostSystemConfiguration> getConfigurations(Session session) {
        InstanceListLoader<HostSystemConfiguration> loader = new InstanceListLoader<HostSystemConfiguration>(new HostSystemConfigurationMetaData()){

            @Override
            protected String getWhereClause() {
                // Only rows whose entity_id is among entityIds are returned.
                return "where " + SqlHelper.getInClauseFor("entity_id", entityIds);
            }
        };
        // Attaches the loader to the session given to load before executing it.
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }
}
