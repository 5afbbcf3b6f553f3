/*
 * Returns the id and name of each entity view tied through entity_view_user_group to the user
 * group given as "id". The result is named GET_USER_GROUP_ENTITY_VIEWS. The id is bound as a
 * string at position 1.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetUserGroupEntityViewsByIdQuery extends Query{

	@Override
	public String getSql() {
		
		String sql = "select ev.id, ev.name from entity_view ev " +
			" left join entity_view_user_group membership " +
			"\ton membership.entity_view_id = ev.id where user_group_id = ?";
		
		return sql;
	}

	@Override
	public void setParametersInStatement(PreparedStatement statement)
			throws SQLException {
		statement.setString(1, parameters.get("id"));
	}

	@Override
	public String getName() {
		return "GET_USER_GROUP_ENTITY_VIEWS";
	}

}
