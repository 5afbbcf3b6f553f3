/*
 * Supplies the SQL that reads an entity's replication_group_id, with its one placeholder bound
 * from the "id" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IsElementReplicatedQuery extends Query {
	@Override
	public String getSql() {
		return "select replication_group_id from entity where entity_id=?";
	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		// The id is parsed from the parameter string; a non-numeric value throws
		// NumberFormatException.
		statement.setLong(1, new Long(parameters.get("id")));
	}

	@Override
	public String getName() {
		return "IS_ELEMENT_REPLICATED";
	}

	
}
