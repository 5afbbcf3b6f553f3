/*
 * Loads compute resource configurations for many entity ids in one query and returns them keyed by
 * entity id. setEntityIds must be called before load, because the anonymous loader's where clause
 * reads the field only when it runs, not when the loader is created.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.configuration.ComputeResourceConfigurationMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComputeResourceConfigurationByEntityIdMapLoader extends Loader<Map<Long,ComputeResourceConfiguration>> {
    private Collection<Long> entityIds;

    @Override
    public Map<Long, ComputeResourceConfiguration> load(Session session) {
        List<ComputeResourceConfiguration> configurations = getConfigurations(session);
        Map<Long, ComputeResourceConfiguration> map = new HashMap<>();
        // If two rows share an entity id, HashMap.put keeps the later one, so each key maps to
        // exactly one configuration.
        for(ComputeResourceConfiguration config : configurations){
            map.put(config.getEntityId(), config);
        }
        return map;
    }

    private List<ComputeResourceConfiguration> getConfigurations(Session session) {
        InstanceListLoader<ComputeResourceConfiguration> loader = new InstanceListLoader<ComputeResourceConfiguration>(new ComputeResourceConfigurationMetaData()){

            @Override
            protected String getWhereClause() {
                // Restricts rows to configurations whose entity_id is among the ids currently held
                // in entityIds.
                return "where " + SqlHelper.getInClauseFor("entity_id", entityIds);
            }
        };
        // Binds the loader to the session passed to load before executing it.
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }
}
