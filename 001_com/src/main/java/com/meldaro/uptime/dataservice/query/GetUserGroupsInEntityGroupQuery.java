/*
 * Lists the id and name of each user group linked to one entity group, whose id comes from "id"
 * and is bound as a string. Rows are sorted by name, under the name
 * GET_USER_GROUPS_IN_ENTITY_GROUP.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetUserGroupsInEntityGroupQuery extends Query {

    private static final String SQL = "SELECT user_group.user_group_id, user_group.name " +
                                "FROM user_group_entity_groups INNER JOIN user_group " +
                                "ON user_group_entity_groups.user_group_id = user_group.user_group_id " +
                                "WHERE (user_group_entity_groups.entity_group_id = ?) " +
                                "ORDER BY name";

    @Override
	public String getSql() {
		return SQL;
	}

	@Override
	public void setParametersInStatement(PreparedStatement statement)
			throws SQLException {
		statement.setString(1, parameters.get("id"));	
	}

	@Override
	public String getName() {
		return "GET_USER_GROUPS_IN_ENTITY_GROUP";
	}

}
