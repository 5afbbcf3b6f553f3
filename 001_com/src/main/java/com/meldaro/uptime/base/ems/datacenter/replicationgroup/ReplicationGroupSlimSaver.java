/*
 * Writes only the replication_group row for the set group through InstanceSaver, leaving entity
 * memberships and catch-up rows to ReplicationGroupSaver, which reads the protected group field.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class ReplicationGroupSlimSaver extends Saver {

    protected ReplicationGroup replicationGroup;

    @Override
    public void save(Session session) {
        InstanceSaver<ReplicationGroup> saver = new InstanceSaver<ReplicationGroup>(new ReplicationGroupMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(replicationGroup);
        saver.execute();
    }

    public void setReplicationGroup(ReplicationGroup replicationGroup) {
        this.replicationGroup = replicationGroup;
    }

}
