/*
 * Returns, in one JDBC query, the ids of entity groups assigned to any user group the given user
 * belongs to. The list is not deduplicated, so a group shared by two of the user's groups appears
 * twice. userId must be set, because a null id fails when unboxed.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisibleEntityGroupIdsByUserIdLoader extends
		JdbcExecutor<List<Long>> {

	private Long userId;

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	@Override
	public String getSql() {
		return "SELECT entity_group_id FROM user_group_entity_groups ugeg INNER JOIN user_group_membership ugm ON ugeg.user_group_id = ugm.user_group_id WHERE user_id = ?";
	}

	@Override
	public List<Long> doWork(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1,userId);
		List<Long> result = new ArrayList<Long>();
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			result.add(rs.getLong(1));
		}
		return result;
	}


}
