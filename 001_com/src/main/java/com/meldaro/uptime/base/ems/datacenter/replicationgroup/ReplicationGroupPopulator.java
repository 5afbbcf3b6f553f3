/*
 * Completes a loaded replication group by querying its entity ids with the inherited session and
 * adding them to the group's set.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.base.entity.EntityIdListByReplicationGroupLoader;
import com.meldaro.uptime.database.Populator;

public class ReplicationGroupPopulator extends Populator<ReplicationGroup> {
    @Override
    public void populate(ReplicationGroup slimObject) {
        addInEntityIds(slimObject);
    }

    private void addInEntityIds(ReplicationGroup slimGroup) {
        EntityIdListByReplicationGroupLoader loader = new EntityIdListByReplicationGroupLoader();
        loader.setConnectorFromSession(session);
        loader.setReplicationGroupId(slimGroup.getId());
        // addEntityIds merges into the set, so populating twice adds no duplicates.
        slimGroup.addEntityIds(loader.execute());
    }
}
