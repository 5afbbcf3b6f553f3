/*
 * Fetches every column of the entity_group row whose id matches the "id" parameter, which is bound
 * as a string to the single placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetEntityGroupInfoXIDQuery extends Query {
	private static final String SQL = " SELECT * FROM entity_group " +
        						      "WHERE (entity_group.entity_group_id = ?)";

	public String getSql() {
		return SQL;
	}
	
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("id"));
	}

	public String getName() {
		return "GET_ENTITY_GROUP_INFO_XID";
	}
	
}
