/*
 * Loads a single replication group through the inherited loader, then completes it with
 * ReplicationGroupPopulator. The populator uses the session captured in setConnectorFromSession,
 * which must be called before buildResult runs.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ReplicationGroupLoader extends InstanceLoader<ReplicationGroup> {

	public ReplicationGroupLoader() {
		super( new ReplicationGroupTable() );
	}

    private Session session;

    @Override
    public ReplicationGroup buildResult(ResultSet rs) throws SQLException {
        ReplicationGroup slimGroup = super.buildResult( rs );
        populateGroup( slimGroup );
        return slimGroup;
    }

    private void populateGroup(ReplicationGroup slimGroup) {
        ReplicationGroupPopulator populator = new ReplicationGroupPopulator();
        populator.setSession( session );
        populator.populate( slimGroup );
    }

    @Override
    public void setConnectorFromSession(Session session) {
        // Kept for populateGroup, which hands it to the populator; the parent still receives the
        // same session.
        this.session = session;
        super.setConnectorFromSession( session );
    }
}
