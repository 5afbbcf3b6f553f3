/*
 * Loads full UptimeHost rows belonging to one replication group, with the group id bound as the
 * single query parameter.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class EntityByReplicationGroupListLoader extends InstanceListLoader<UptimeHost> {
	
	private Long replicationGroupId;
	
	public EntityByReplicationGroupListLoader() {
		super(new UptimeHostMetaData());
	}

	@Override
	protected String getWhereClause() {
		return "where replication_group_id = ?";
	}
	
	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException {
		// setLong takes a primitive, so an unset replicationGroupId fails with a
		// NullPointerException when unboxed.
		stmt.setLong(1, replicationGroupId);
	}

	public void setReplicationGroupId(Long replicationGroupId) {
		this.replicationGroupId = replicationGroupId;
	}
}
