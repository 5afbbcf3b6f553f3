/*
 * Deletes a replication group together with its member hosts, all within the session passed in.
 * Each id in the group's entity id set is deleted through UptimeHostDeleter, and then the group
 * row is removed through InstanceDeleter. setReplicationGroup must be called first.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

public class ReplicationGroupDeleter extends Deleter {

    private ReplicationGroup replicationGroup;

    @Override
    public void delete(Session session) {
        deleteHosts( session );
        InstanceDeleter<ReplicationGroup> deleter = new InstanceDeleter<ReplicationGroup>( session );
        deleter.delete( replicationGroup );
    }

    private void deleteHosts(Session session) {
        // One host deleter is reused, with its host id reset for each entity id.
        UptimeHostDeleter hostDeleter = new UptimeHostDeleter();
        hostDeleter.setSession( session );

        for (Long entityId : replicationGroup.getEntityIds()) {
            hostDeleter.setHostId( entityId );
            hostDeleter.delete();
        }
    }

    public void setReplicationGroup(ReplicationGroup replicationGroup) {
        this.replicationGroup = replicationGroup;
    }
}
