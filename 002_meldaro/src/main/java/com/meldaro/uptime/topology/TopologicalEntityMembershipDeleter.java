/*
 * Deletes the topology_entities row linking the parent and child of the given membership.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.TopologyEntityMembership;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class TopologicalEntityMembershipDeleter extends JdbcExecutor<Void> {

	private final TopologyEntityMembership toDelete;

	public TopologicalEntityMembershipDeleter(TopologyEntityMembership membershipToDelete) {
		this.toDelete = membershipToDelete;
	}

	@Override
	public Void doWork(PreparedStatement stmt) throws Exception {
		try {
			stmt.setLong(1, toDelete.getParentEntityId());
			stmt.setLong(2, toDelete.getChildEntityId());
			stmt.executeUpdate();
		} catch (Exception e) {
			StackLogger.error(this, e,
									"Unable to remove the previous topological membership between parent entity (" 
									+ toDelete.getParentEntityId() + ") and " + "child entity (" 
									+ toDelete.getChildEntityId() + ")");
		} finally {
			stmt.close();
		}
		return null;
	}

	@Override
	public String getSql() {
		return "delete from topology_entities where parent_host_id = ? and child_host_id = ?";
	}

}
