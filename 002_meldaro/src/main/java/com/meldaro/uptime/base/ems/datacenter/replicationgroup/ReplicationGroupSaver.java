/*
 * Saves a replication group and then brings its members into this database. The slim parent writes
 * the group row first. Each unmapped entity id is then replicated as a host under the root entity
 * group from MyInfrastructureEntityGroupLoader. Finally, each id mapped through IdMapper for the
 * data center gets a ReplicatedEntityCatchUp row unless one already exists. setReplicationGroup,
 * setUnMappedEntityIds and setDataCenter must all be called before save.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.ems.RemoteUptimeHostReplicator;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUp;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUpTable;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.filler.ReplicatedEntityCatchUpRowExistsLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;

import java.util.List;

public class ReplicationGroupSaver extends ReplicationGroupSlimSaver {

    private List<Long> unMappedEntityIds;
    private DataCenterDetails dataCenter;

    @Override
    public void save(Session session) {
        // The group row is written before membership updates, which pass replicationGroup.getId()
        // to each replicator.
        super.save(session);
        updateEntityMemberships( session );
        updateCatchUpTable( session );
    }

    private void updateCatchUpTable(Session session) {
        // A single saver is reused, and only the object it saves changes per entity.
        InstanceSaver<ReplicatedEntityCatchUp> saver = getCatchUpSaver();
        saver.setConnectorFromSession( session );
        // Hosts are replicated from the unmapped ids, but catch-up rows are keyed by the ids
        // IdMapper returns for this data center.
        List<Long> mappedIds = IdMapper.map( unMappedEntityIds, dataCenter );
        for ( Long entityId : mappedIds ) {
            // Checking for an existing row first means saving the group again does not insert a
            // second catch-up row for an entity that already has one.
            if ( entryExistsFor( entityId, session ) == false ) {
                ReplicatedEntityCatchUp catchUp = buildCatchUp( entityId );
                saver.setObjectToSave( catchUp );
                saver.execute();
            }
        }
    }

    private boolean entryExistsFor(Long entityId, Session session) {
        ReplicatedEntityCatchUpRowExistsLoader loader = new ReplicatedEntityCatchUpRowExistsLoader();
        loader.setConnectorFromSession( session );
        loader.setEntityId( entityId );
        return loader.execute();
    }

    private InstanceSaver<ReplicatedEntityCatchUp> getCatchUpSaver() {
        return new InstanceSaver<ReplicatedEntityCatchUp>( new ReplicatedEntityCatchUpTable() );
    }

    private ReplicatedEntityCatchUp buildCatchUp(Long entityId) {
        ReplicatedEntityCatchUp catchUp = new ReplicatedEntityCatchUp();
        catchUp.setEntityId( entityId );
        // A new catch-up row starts its earliest time at the group's last replication time and its
        // performance catch-up time at the group's fromDate. Its status transition log id starts
        // at 0.
        catchUp.setEarliestTime(replicationGroup.getLastReplicated());
        catchUp.setPerfCatchUpTime(replicationGroup.getFromDate());
        catchUp.setLatestErdcStatusTransitionLogId(0L);
        return catchUp;
    }

    private void updateEntityMemberships(Session session) {
        // The root entity group is loaded once and shared by every entity replicated in this save.
        Long rootEntityGroupId = loadRootEntityGroupId( session );
        for (Long entityId : unMappedEntityIds) {
            replicateEntity( session, entityId, rootEntityGroupId );
        }
    }

    private Long loadRootEntityGroupId(Session session) {
        MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
        EntityGroup entityGroup = loader.load( session );
        return entityGroup.getId();
    }

    private void replicateEntity(Session session, Long entityId, Long rootEntityGroupId) {
        RemoteUptimeHostReplicator replicator = new RemoteUptimeHostReplicator();
        replicator.setSession( session );
        replicator.setDataCenter( dataCenter );
        replicator.setReplicationGroupId( replicationGroup.getId() );
        replicator.setRootEntityGroupId( rootEntityGroupId );
        replicator.replicate( entityId );
    }

    public void setUnMappedEntityIds(List<Long> unMappedEntityIds) {
        this.unMappedEntityIds = unMappedEntityIds;
    }

    public void setDataCenter(DataCenterDetails dataCenter) {
        this.dataCenter = dataCenter;
    }
}
