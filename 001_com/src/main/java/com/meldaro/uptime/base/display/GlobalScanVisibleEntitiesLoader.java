/*
 * Computes the set of entity ids for a scan scope chosen by one request parameter. The constructor
 * records which scope applies. load() then gathers group members, keeping only those visible to
 * the user, and unions in ids from views, a data center or a replication group. The "top" scope
 * uses the My Infrastructure group plus every entity in the user's views.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupByDataCenterListLoader;
import com.meldaro.uptime.base.entity.EntityIdListByReplicationGroupLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.entity.views.TransitiveEntityIdsByEntityViewIdLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.EntityIdsFromViewsByUserLoader;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GlobalScanVisibleEntitiesLoader extends Loader<Collection<Long>> {
    private Long userId;
    /**
     * Each scope field uses zero or false to mean not selected, and the constructor sets at most
     * one of them.
     */
    private boolean top = false;
    private long groupId = 0;
    private long viewId = 0;
    private long datacenterId = 0;
    private long replicationGroupId = 0;

    public GlobalScanVisibleEntitiesLoader(Parameters params) {
        userId = params.getLong("userId");
        // Parameters are checked in a fixed order, "top" then group, view, dc and rg, and the
        // first one present wins; with group=5 and view=7, only groupId becomes 5 and viewId stays
        // 0.
        if ("top".equals(params.getString("group"))) {
            top = true;
        } else if (params.getLong("group") != null) {
            groupId = params.getLong("group");
        } else if (params.getLong("view") != null) {
            viewId = params.getLong("view");
        } else if (params.getLong("dc") != null) {
            datacenterId = params.getLong("dc");
        } else if (params.getLong("rg") != null) {
            replicationGroupId = params.getLong("rg");
        }
    }

    @Override
    public Collection<Long> load(Session session) {
        // The calculator is loaded on every call, even when no group scope is selected.
        EntityGroupCalculator calculator = calculator(session);
        Set<Long> ids = new HashSet<Long>();

        if (top) {
            // In top mode the My Infrastructure group id is stored in groupId, so the group branch
            // below runs for it.
            groupId = myInfrastructure(session);
        }

        if (groupId != 0) {
            // The closure is computed before the group's ids are read from the calculator.
            calculator.calculateTransitiveClosure();
            ids = new HashSet<Long>(calculator.getEntityIdsInGroup(groupId));
            ids.retainAll(getVisibleIds(session));    /* keep only entities the user may see */
        }

        // Ids from these sources are added after the visibility intersection above, into the same
        // set, where duplicates collapse.
        if (top) {
            addAllViews(ids, session);
        } else if (viewId != 0) {
            addView(viewId, ids, session);
        } else if (datacenterId != 0) {
            addDataCenter(datacenterId, ids, session);
        } else if (replicationGroupId != 0) {
            addReplicationGroup(replicationGroupId, ids, session);
        }

        // When no scope parameter was given, the result is an empty set.
        return ids;
    }

    private List<Long> getVisibleIds(Session session) {
        VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
        loader.setConnectorFromSession(session);
        loader.setUserId(userId);
        List<Long> visibleIds = loader.execute();
        return visibleIds;
    }

    private EntityGroupCalculator calculator(Session session) {
        EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
        EntityGroupCalculator calculator = loader.load(session);
        return calculator;
    }

    /**
     * Returns the id of the group loaded as the My Infrastructure group.
     */
    private Long myInfrastructure(Session session) {
        MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
        EntityGroup entityGroup = loader.load(session);
        return entityGroup.getId();
    }

    private void addAllViews(Set<Long> ids, Session session) {
        EntityIdsFromViewsByUserLoader loader = new EntityIdsFromViewsByUserLoader();
        loader.setUserId(userId);
        ids.addAll(loader.load(session));
    }

    private void addView(Long viewId, Set<Long> ids, Session session) {
        TransitiveEntityIdsByEntityViewIdLoader loader = new TransitiveEntityIdsByEntityViewIdLoader();
        loader.setViewId(viewId);
        ids.addAll(loader.load(session));
    }

    private void addReplicationGroup(Long rgid, Set<Long> ids, Session session) {
        EntityIdListByReplicationGroupLoader loader = new EntityIdListByReplicationGroupLoader();
        loader.setConnectorFromSession(session);
        loader.setReplicationGroupId(rgid);
        ids.addAll(loader.execute());
    }

    /**
     * A data center is expanded to its replication groups, and the entity ids of each group are
     * unioned into the set.
     */
    private void addDataCenter(Long dcid, Set<Long> ids, Session session) {
        ReplicationGroupByDataCenterListLoader loader = new ReplicationGroupByDataCenterListLoader();
        loader.setConnectorFromSession(session);
        loader.setDataCenterId(dcid);
        List<ReplicationGroup> replicationGroups = loader.execute();
        for (ReplicationGroup replicationGroup : replicationGroups) {
            ids.addAll(replicationGroup.getEntityIds());
        }
    }
}
