/*
 * Counts how many of the entities transitively contained in an entity view, given by getId(), are
 * monitored, and returns the count as a single entity_count row. getEntityIds loads the ids.
 * getHosts loads those hosts in one query through a loader whose where clause is an IN list of the
 * ids. getMonitorableHostCount tallies the hosts for which isMonitored is true.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.entity.views.TransitiveEntityIdsByEntityViewIdLoader;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;

public class GetMonitoredTransitiveEntitiesCountForEntityView extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_MONITORED_TRANSITIVE_ENTITIES_COUNT_FOR_ENTITY_VIEW";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        final long entityCount = getMonitorableHostCount();
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setValue("entity_count", entityCount);
        return result;
    }

    private long getMonitorableHostCount() {
        long count = 0;
        Collection<Long> entityIds = getEntityIds();
        // Example: ids 4, 5 and 9, with hosts 4 and 9 monitored, give a count of 2.
        for (UptimeHost host : getHosts(entityIds)) {
            if (host.isMonitored()) {
                count++;
            }
        }
        return count;
    }

    private Collection<UptimeHost> getHosts(Collection<Long> entityIds) {

        // Anonymous classes can capture only final or effectively final locals, and this copy is
        // final.
        final Collection<Long> fEntityIds = entityIds;
        UptimeHostSlimListLoader loader = new UptimeHostSlimListLoader() {

            @Override
            protected String getWhereClause() {
                // Overriding the where clause limits the loaded hosts to the given entity ids.
                return " where " + SqlHelper.getInClauseFor("entity_id", fEntityIds);
            }
        };
        return loader.execute();
    }

    private Collection<Long> getEntityIds() {
        TransitiveEntityIdsByEntityViewIdLoader loader = new TransitiveEntityIdsByEntityViewIdLoader();
        loader.setViewId(getId());
        return loader.load();
    }
}
