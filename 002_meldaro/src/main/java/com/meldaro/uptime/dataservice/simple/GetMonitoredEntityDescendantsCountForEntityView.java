/*
 * Counts how many descendant entities of the entity view given by getId() are monitored, returning
 * the count in a one-row entity_count column. The view's descendant ids feed a host loader whose
 * where clause is an IN clause over those ids, and only hosts reporting isMonitored are counted.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.entity.views.EntityDescendantIdsByEntityViewIdLoader;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collection;

public class GetMonitoredEntityDescendantsCountForEntityView extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_MONITORED_ENTITY_DESCENDENTS_COUNT_FOR_ENTITY_VIEW";
    }

    @Override
    public DataServiceResultSet getResultSet() {

        long entityCount = getMonitorableHostCount();
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setValue("entity_count", entityCount);
        return result;

    }

    private long getMonitorableHostCount() {
        long count = 0;
        Collection<Long> entityIds = getEntityIds();
        // Each loaded host is checked individually, so ids with no host row add nothing to the
        // count.
        for (UptimeHost host : getHosts(entityIds)) {
            if (host.isMonitored()==true) {
                count++;
            }
        }
        return count;
    }

    private Collection<UptimeHost> getHosts(final Collection<Long> entityIds) {
        // An anonymous subclass replaces the loader's where clause with an IN list built from the
        // captured entity ids.
        UptimeHostSlimListLoader loader = new UptimeHostSlimListLoader() {
            @Override
            protected String getWhereClause() {
                return " where " + SqlHelper.getInClauseFor("entity_id", entityIds);
            }
        };
        return loader.execute();
    }

    private Collection<Long> getEntityIds() {
        EntityDescendantIdsByEntityViewIdLoader loader = new EntityDescendantIdsByEntityViewIdLoader();
        loader.setViewId(getId());
        return loader.load();
    }

}
