/*
 * Saves a replication group and brings its entities in. After the group row is written, each
 * unmapped entity id is replicated from the remote data center under the root entity group. The
 * ids are then mapped through IdMapper, and each mapped id without a catch-up row gets one,
 * starting from the group's lastReplicated and fromDate. setReplicationGroup, setUnMappedEntityIds
 * and setDataCenter must all be called before save.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.ems.RemoteUptimeHostReplicator;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUp;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUpMetaData;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.filler.ReplicatedEntityCatchUpRowExistsLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;

import java.util.List;

public class ReplicationGroupSaver extends ReplicationGroupSlimSaver {
    /**
     * Replication uses these ids as given, while catch-up rows use the form that IdMapper returns
     * for them.
     */
    private List<Long> unMappedEntityIds;
    private DataCenterDetails dataCenter;

    @Override
    public void save(Session session) {
        // The group row is written before the memberships, which pass replicationGroup.getId() to
        // each replicator.
        super.save(session);
        updateEntityMemberships(session);
        updateCatchUpTable(session);
    }

    private void updateCatchUpTable(Session session) {
        InstanceSaver<ReplicatedEntityCatchUp> saver = getCatchUpSaver();
        saver.setConnectorFromSession(session);
        // Catch-up rows are keyed by the ids IdMapper returns for this data center, not by the ids
        // handed to replicateEntity.
        List<Long> mappedIds = IdMapper.map(unMappedEntityIds, dataCenter);
        for (Long entityId : mappedIds) {
            // Existing rows are left untouched, so saving the same group again inserts nothing for
            // entities already tracked.
            if (entryExistsFor(entityId, session)) {
                continue;
            }
            ReplicatedEntityCatchUp catchUp = buildCatchUp(entityId);
            saver.setObjectToSave(catchUp);
            saver.execute();
        }
    }

    private boolean entryExistsFor(Long entityId, Session session) {
        ReplicatedEntityCatchUpRowExistsLoader loader = new ReplicatedEntityCatchUpRowExistsLoader();
        loader.setConnectorFromSession(session);
        loader.setEntityId(entityId);
        return loader.execute().booleanValue();
    }

    private InstanceSaver<ReplicatedEntityCatchUp> getCatchUpSaver() {
        return new InstanceSaver<ReplicatedEntityCatchUp>(new ReplicatedEntityCatchUpMetaData());
    }

    private ReplicatedEntityCatchUp buildCatchUp(Long entityId) {
        ReplicatedEntityCatchUp catchUp = new ReplicatedEntityCatchUp();
        catchUp.setEntityId(entityId);
        // A new entity's catch-up starts at the group's last replication time, and its performance
        // catch-up starts at fromDate.
        catchUp.setEarliestTime(replicationGroup.getLastReplicated());
        catchUp.setPerfCatchUpTime(replicationGroup.getFromDate());
        // Starts the status transition log position at 0.
        catchUp.setLatestErdcStatusTransitionLogId(0L);
        return catchUp;
    }

    private void updateEntityMemberships(Session session) {
        // Loaded once and shared by every replicated entity.
        Long rootEntityGroupId = loadRootEntityGroupId(session);
        for (Long entityId : this.unMappedEntityIds) {
            replicateEntity(session, entityId, rootEntityGroupId);
        }
    }

    private Long loadRootEntityGroupId(Session session) {
        MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
        EntityGroup entityGroup = loader.load(session);
        return entityGroup.getId();
    }

    private void replicateEntity(Session session, Long entityId, Long rootEntityGroupId) {
        // A fresh replicator is made for each entity and given the session, data center, group id
        // and root group.
        RemoteUptimeHostReplicator replicator = new RemoteUptimeHostReplicator();
        replicator.setSession(session);
        replicator.setDataCenter(dataCenter);
        replicator.setReplicationGroupId(replicationGroup.getId());
        replicator.setRootEntityGroupId(rootEntityGroupId);
        replicator.replicate(entityId);
    }

    // SETTERS
    public void setUnMappedEntityIds(List<Long> unMappedEntityIds) {
        this.unMappedEntityIds = unMappedEntityIds;
    }

    public void setDataCenter(DataCenterDetails dataCenter) {
        this.dataCenter = dataCenter;
    }
}
