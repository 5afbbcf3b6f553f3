/*
 * Deletes a replication group on the given session: first each member host through
 * UptimeHostDeleter, then the group row by its id.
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
        // Hosts are removed before the group row; their ids come from the group object, so the
        // group must already have been populated.
        deleteHosts(session);
        InstanceDeleter<ReplicationGroup> deleter = new InstanceDeleter<ReplicationGroup>(
                new ReplicationGroupMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(replicationGroup.getId());
        deleter.execute();
    }

    private void deleteHosts(Session session) {
        // One deleter is reused, with its host id reset for each entity.
        UptimeHostDeleter hostDeleter = new UptimeHostDeleter();
        hostDeleter.setSession(session);
        for (Long entityId : replicationGroup.getEntityIds()) {
            hostDeleter.setHostId(entityId);
            hostDeleter.delete();
        }
    }

    // SETTERS
    public void setReplicationGroup(ReplicationGroup replicationGroup) {
        this.replicationGroup = replicationGroup;
    }
}
