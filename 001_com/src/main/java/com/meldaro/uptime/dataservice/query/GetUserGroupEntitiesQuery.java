/*
 * Lists the entities that belong to one user group, whose id comes from "id" and is bound as a
 * string. Each row has the group id, entity id, entity name (as entity_name) and display name.
 * Rows are sorted by entity_name, under the name GET_USER_GROUP_ENTITIES.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetUserGroupEntitiesQuery extends Query {

    private static final String SQL = "SELECT user_group.user_group_id, entity.entity_id, entity.name AS entity_name, entity.display_name FROM ( user_group INNER JOIN user_group_entity_membership ON user_group.user_group_id = user_group_entity_membership.user_group_id ) INNER JOIN entity ON user_group_entity_membership.entity_id = entity.entity_id WHERE (user_group.user_group_id = ?) ORDER BY entity_name";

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
		return "GET_USER_GROUP_ENTITIES";
	}

}
