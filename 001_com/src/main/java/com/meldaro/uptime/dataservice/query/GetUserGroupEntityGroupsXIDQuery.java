/*
 * Lists the entity groups linked to one user group, whose id comes from "id" and is bound as a
 * string. Each row has the user group id, entity group id and entity group name. Rows are sorted
 * by that name, under the name GET_USER_GROUP_ENTITY_GROUPS_XID.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetUserGroupEntityGroupsXIDQuery extends Query {

    private static final String SQL = "SELECT user_group.user_group_id, entity_group.entity_group_id, entity_group.name AS entity_group_name FROM ( user_group INNER JOIN user_group_entity_groups ON user_group.user_group_id = user_group_entity_groups.user_group_id ) INNER JOIN entity_group ON user_group_entity_groups.entity_group_id = entity_group.entity_group_id WHERE (user_group.user_group_id = ?) ORDER BY entity_group_name";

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
		return "GET_USER_GROUP_ENTITY_GROUPS_XID";
	}

}
