/*
 * Selects every column of the entity_view row whose id equals the "id" parameter; an unknown id
 * yields no rows.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetEntityViewInfoQuery extends Query {

	private static final String SQL = 
			" SELECT * FROM entity_view WHERE id = ?";

	@Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // Binds "id" as a string to the single placeholder.
        statement.setString(1, this.parameters.get("id"));
    }
	
    @Override
    public String getName() {
        return "GET_ENTITY_VIEW_INFO_XID";
    }
	
}
