/*
 * Looks up the erdc_base_id of the ERDC base whose name exactly equals the "erdc_base_name"
 * parameter; the query returns one row per base with that name, or none.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetErdcBaseIdByClassRequestQuery extends Query {

	private static final String SQL =
			" SELECT erdc_base_id FROM erdc_base WHERE erdc_base.name = ?";

	@Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // The base name comes from the "erdc_base_name" parameter, not from "id".
        statement.setString(1, this.parameters.get("erdc_base_name"));
    }
	
    @Override
    public String getName() {
        return "GET_ERDC_BASE_ID_BY_CLASS_REQUEST";
    }
	
}
