/*
 * Lists the ids of all entities in one replication group, in the order the database returns them.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class EntityIdListByReplicationGroupLoader extends JdbcExecutor<List<Long>> {

	private Long replicationGroupId;

	@Override
	public List<Long> doWork(PreparedStatement stmt) throws Exception {
		// The group id is unboxed for setLong, so it must be set first or a NullPointerException
		// follows.
		stmt.setLong(1, replicationGroupId);
		ResultSet rs = stmt.executeQuery();
		List<Long> entityIds = new ArrayList<Long>();
		
		while (rs.next()) {
			// Reads by position, matching the single column in getSql.
			entityIds.add(rs.getLong(1));
		}
		
		return entityIds;
	}

	@Override
	public String getSql() {
		return "select entity_id from entity where replication_group_id = ?";
	}

	public void setReplicationGroupId(Long replicationGroupId) {
		this.replicationGroupId = replicationGroupId;
	}

}
