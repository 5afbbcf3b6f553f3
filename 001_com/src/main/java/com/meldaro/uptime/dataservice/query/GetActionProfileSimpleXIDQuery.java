/*
 * A named query that fetches a single action profile by its id. The id is read from the query's
 * parameters under the key "id" and bound as a string into the only placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetActionProfileSimpleXIDQuery extends Query {

	private static final String SQL = "SELECT *  FROM action_profile  WHERE (action_profile.action_profile_id = ?)";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		statement.setString(1, this.parameters.get("id"));
	}

	@Override
	public String getName() {
		return "GET_ACTION_PROFILE_SIMPLE_XID";
	}

}
