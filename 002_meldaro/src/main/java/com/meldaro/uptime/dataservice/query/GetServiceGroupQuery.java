package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Returns a single service group by id, using a prepared statement
 * built from getSql() and bound in bindVariables(PreparedStatement).
 */
public class GetServiceGroupQuery extends Query {
	
	private static final String sql = "select id, name, description, recursive, type from servicegroup where id = ?";

	@Override
	public String getSql() {
		return sql;
	}

	@Override
	public String getName() {
		return "GET_SERVICE_GROUP";
	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		// A missing or non-numeric id parameter throws NumberFormatException before the query
		// runs.
		statement.setLong(1, new Long(parameters.get("id")));
	}
}
