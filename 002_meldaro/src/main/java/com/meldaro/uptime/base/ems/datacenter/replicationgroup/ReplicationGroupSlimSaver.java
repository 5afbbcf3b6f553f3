/*
 * Writes only the replication group's own row, through an InstanceSaver over ReplicationGroupTable
 * within the given session. ReplicationGroupSaver extends it, reads the protected replicationGroup
 * field and adds hosts and catch-up rows.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class ReplicationGroupSlimSaver extends Saver {

    protected ReplicationGroup replicationGroup;

    @Override
    public void save(Session session) {
        InstanceSaver<ReplicationGroup> saver = new InstanceSaver<ReplicationGroup>( new ReplicationGroupTable() );
        saver.setConnectorFromSession( session );
        saver.setObjectToSave( replicationGroup );
        saver.execute();
    }

    public void setReplicationGroup(ReplicationGroup replicationGroup) {
        this.replicationGroup = replicationGroup;
    }
}
