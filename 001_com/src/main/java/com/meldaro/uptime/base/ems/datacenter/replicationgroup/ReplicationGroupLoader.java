/*
 * Loads one replication group row and then adds its entity ids through ReplicationGroupPopulator.
 * setConnectorFromSession must be called before loading, because the populator gets the session
 * stored there.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ReplicationGroupLoader extends InstanceLoader<ReplicationGroup> {

    private Session session;

    public ReplicationGroupLoader() {
        super(new ReplicationGroupMetaData());
    }

    @Override
    public ReplicationGroup loadObject(PreparedStatement stmt) throws SQLException {
        // The base loader returns the row with only its columns filled; the entity ids are added
        // next.
        ReplicationGroup slimGroup = super.loadObject(stmt);
        populateGroup(slimGroup);
        return slimGroup;
    }

    private void populateGroup(ReplicationGroup slimGroup) {
        ReplicationGroupPopulator populator = new ReplicationGroupPopulator();
        populator.setSession(session);
        populator.populate(slimGroup);
    }

    @Override
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }

}
