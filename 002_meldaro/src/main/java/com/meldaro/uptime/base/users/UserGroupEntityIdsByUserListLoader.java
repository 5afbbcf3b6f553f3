/*
 * Returns the ids of entities that a user can see through user group membership, by joining the
 * user's user_group_membership rows to user_group_entity_visibility on the group id.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserGroupEntityIdsByUserListLoader extends JdbcQuery<List<Long>> {

	private Long userId;

	@Override protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Unboxes userId, so setUserId must be called with a non-null id first.
		stmt.setLong(1, userId);
	}

	@Override protected List<Long> buildResult(ResultSet rs) throws SQLException {
		List<Long> result = new ArrayList<Long>();
		// The query has no DISTINCT, so an entity visible through two of the user's groups is
		// added twice.
		while (rs.next()) {
			result.add(rs.getLong("entity_id"));
		}
		return result;
	}

	@Override public String getSql() {
		return 	"select entity_id FROM  user_group_membership m " +
		" inner join user_group_entity_visibility v " +
		"    ON  m.user_group_id = v.user_group_id " +
		" where m.user_id = ?";	
	}


	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
