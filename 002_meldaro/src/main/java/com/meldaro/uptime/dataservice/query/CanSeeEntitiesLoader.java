/*
 * Counts the visibility rows for entities, excluding entity_type_id 5, that are linked to any user
 * group the given user belongs to, returning the count from the first result row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CanSeeEntitiesLoader extends JdbcQuery<Integer>{
	private Long userId;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String getSql() {
		return "" +

				"select " +
				"count(*) " +
				"from " +
				"user_group_entity_visibility v " +
				"inner join entity e on e.entity_id = v.entity_id " +
				"where " +
				"entity_type_id <> 5 " +
				"and user_group_id in " +
				"( " +
				"select " +
				"user_group_id " +
				"from " +
				"user_group_membership " +
				"where " +
				"user_id = ?" +
				")";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// userId must be set first: a null Long fails when unboxed for setLong.
		stmt.setLong(1, userId);
	}

	@Override
	protected Integer buildResult(ResultSet resultSet) throws SQLException {
		if(resultSet.next()){
			return resultSet.getInt(1);
		}

		// Null only when the query returns no row at all.
		return null;
	}
	
}
