/*
 * Returns the entity group id of each entity that belongs to any user group the given user is a
 * member of.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ParentGroupIdsOfVisibleEntitiesByUserIdLoader extends JdbcQuery<List<Long>>{

	private Long userId;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String getSql() {
		return "SELECT entity_group_id " +
				"FROM entity e " +
				"INNER JOIN user_group_entity_membership ugem ON e.entity_id = ugem.entity_id " +
				"INNER JOIN user_group_membership ugm ON ugem.user_group_id = ugm.user_group_id " +
				"WHERE user_id = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// userId must be set first, because setLong unboxes it.
		stmt.setLong(1, userId);
	}

	@Override
	protected List<Long> buildResult(ResultSet rs) throws SQLException {
		List<Long> result = new ArrayList<Long>();
		while (rs.next()) {
			// Duplicates are kept: entities in the same group, or reached through several user
			// groups, repeat the same id. getLong reads a NULL entity_group_id as 0.
			result.add(rs.getLong(1));
		}
		return result;
	}
}
