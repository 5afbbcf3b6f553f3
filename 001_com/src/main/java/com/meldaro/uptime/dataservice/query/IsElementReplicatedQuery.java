/*
 * Supplies the SQL and parameter binding for reading replication_group_id of the entity given by
 * the "id" parameter.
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
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        // The id arrives as a string and is parsed by new Long, so a non-numeric value throws
        // NumberFormatException.
        statement.setLong(1, new Long(parameters.get("id")));
    }

	@Override
	public String getName() {
		return "IS_ELEMENT_REPLICATED";
	}
}
