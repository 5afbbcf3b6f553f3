/*
 * A named query that fetches a single alert profile by its id. The id is read from the query's
 * parameters under the key "id" and bound as a string into the only placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetAlertProfileSimpleXIDQuery extends Query {

	private static final String SQL = "SELECT *  FROM alert_profile  WHERE (alert_profile.alert_profile_id = ?)";

	public String getSql() {
		return SQL;
	}

	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		statement.setString(1, this.parameters.get("id"));
	}

	public String getName() {
		return "GET_ALERT_PROFILE_SIMPLE_XID";
	}

}
