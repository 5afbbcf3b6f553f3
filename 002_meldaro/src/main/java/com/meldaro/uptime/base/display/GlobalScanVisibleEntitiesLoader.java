/*
 * Collects the entity ids a user may see, limited to one selection taken from request parameters.
 * The constructor records at most one selector, checked in the order group=top, group, view, dc,
 * rg, and leaves the rest at 0. load first resolves top to the My Infrastructure group, takes that
 * group's descendant entities and keeps only those visible to the user, then adds entities from
 * all the user's views, one view, one data center or one replication group. The result is a
 * HashSet, so ids from the group and added sources appear once each.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupByDataCenterListLoader;
import com.meldaro.uptime.base.entity.EntityIdListByReplicationGroupLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.entity.views.EntityDescendantIdsByEntityViewIdLoader;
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

/**
 * Loads the entity ids visible to a user, selected by one of the parameters:
 * <p/>
 * <pre>
 * - group=(ID) - view=(ID) - dc=(ID) - rg=(ID)
 * </pre>
 * <p/>
 * If group is "top", then the ID of the My Infrastructure group is loaded
 * and used instead, and the entities of all of the user's views are added.
 */
public class GlobalScanVisibleEntitiesLoader extends Loader<Collection<Long>> {

    /**
     * Read from the "userId" parameter; used to filter group descendants and to find the user's
     * views.
     */
    private final Long userId;

    private boolean top = false;
    /**
     * Zero means this selector was not given, so an id of 0 cannot be selected.
     */
    private long groupId = 0;
    private long viewId = 0;
    private long datacenterId = 0;
    private long replicationGroupId = 0;

    public GlobalScanVisibleEntitiesLoader(Parameters params) {

        userId = params.getLong("userId");
        // Only the first matching selector is kept: with group=5 and dc=3, only group 5 is used;
        // with group=top and view=7, only top is used.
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

        // Loaded on every call, even when no group is selected.
        EntityGroupCalculator calculator = calculator(session);

        //Entities from the EntityGroup hierarchy are filtered by the user's
        //visible entities; entities from views, data centers and replication
        //groups are added afterwards.
        Set<Long> ids = new HashSet<Long>();

        if (top) {
            // Turns top into a group id, so the group step below handles it like an explicit
            // group.
            groupId = myInfrastructure(session);
        }

        // First we deal with anything that is part of the EntityGroup hierarchy.
        if (groupId != 0) {
            // Copying into a new set lets retainAll change only this copy, and removes duplicate
            // descendants.
            ids = new HashSet<Long>(calculator.getDescendantEntityIdsByGroup(groupId));
            // For example, descendants {1,2,3} and visible ids {2,3,4} leave {2,3}.
            ids.retainAll(getVisibleIds(session));
        }

        // Then anything from 'Views'
        if (top) {
            // Top adds every entity from the user's views on top of the filtered My Infrastructure
            // entities.
            addAllViews(ids, session);
        } else if (viewId != 0) {
            addView(viewId, ids, session);
        } else if (datacenterId != 0) {
            addDataCenter(datacenterId, ids, session);
        } else if (replicationGroupId != 0) {
            addReplicationGroup(replicationGroupId, ids, session);
        }

        return ids;
    }

    private List<Long> getVisibleIds(Session session) {

        VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();

        loader.setConnectorFromSession(session);
        loader.setUserId(userId);

        // Raw cast of the untyped execute result; the elements are used as Long ids.
        List<Long> visibleIds = (List) loader.execute();

        return visibleIds;
    }

    private EntityGroupCalculator calculator(Session session) {

        EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();

        EntityGroupCalculator calculator = loader.load(session);

        return calculator;
    }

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

        EntityDescendantIdsByEntityViewIdLoader loader = new EntityDescendantIdsByEntityViewIdLoader();

        loader.setViewId(viewId);

        ids.addAll(loader.load(session));
    }

    private void addReplicationGroup(Long rgid, Set<Long> ids, Session session) {

        EntityIdListByReplicationGroupLoader loader = new EntityIdListByReplicationGroupLoader();

        loader.setConnectorFromSession(session);
        loader.setReplicationGroupId(rgid);

        // Raw cast of the untyped execute result, whose ids go straight into the set.
        ids.addAll((Collection) loader.execute());
    }

    private void addDataCenter(Long dcid, Set<Long> ids, Session session) {

        ReplicationGroupByDataCenterListLoader loader = new ReplicationGroupByDataCenterListLoader();

        loader.setConnectorFromSession(session);
        loader.setDataCenterId(dcid);

        List<ReplicationGroup> replicationGroups = (List) loader.execute();

        // Every replication group in the data center adds its entity ids; the set merges ids
        // shared between groups.
        for (ReplicationGroup replicationGroup : replicationGroups) {
            ids.addAll(replicationGroup.getEntityIds());
        }
    }
}
