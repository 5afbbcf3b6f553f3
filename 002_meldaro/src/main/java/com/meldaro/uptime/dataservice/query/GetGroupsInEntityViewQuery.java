/*
 * Lists the groups in one entity view, looked up by view id and sorted by group name.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetGroupsInEntityViewQuery extends Query {
	
	/**
	 * Because of the LEFT JOIN, a view-group link with no matching entity_group row still appears,
	 * with null group columns.
	 */
	private static final String SQL =  "SELECT " + 
										"eg.entity_group_id, " + 
										"eg.name, " + 
										"eg.parent_id, " + 
										"eg.description " +
										"FROM " + 
										"entity_view_group evg " +
										"LEFT JOIN entity_group eg ON eg.entity_group_id = evg.group_id " + 
										"WHERE evg.entity_view_id = ? order by eg.name";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("id"));
	}

	@Override
	public String getName() {
		return "GET_GROUPS_IN_ENTITY_VIEW";
	}

}
