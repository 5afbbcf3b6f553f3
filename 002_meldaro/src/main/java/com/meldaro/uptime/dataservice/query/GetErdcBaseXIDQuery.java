/*
 * Loads one ERDC base, chosen by the "id" parameter, together with the columns of its base type.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetErdcBaseXIDQuery extends Query {

	/**
	 * Both tables carry a name column, so the erdc_base_name and erdc_base_type_name aliases let
	 * callers read each name unambiguously. The inner join drops a base whose type row is missing,
	 * and the ORDER BY has an effect only if more than one row matches the id.
	 */
	private static final String SQL =
			"SELECT erdc_base.*, " +
					"erdc_base_type.*, " +
					"erdc_base.name AS erdc_base_name, " +
					"erdc_base_type.name AS erdc_base_type_name, " +
					"erdc_base_type.erdc_base_type_id AS order_erdc_base_type_id " +
					"FROM erdc_base INNER JOIN erdc_base_type ON erdc_base.erdc_base_type_id  =  erdc_base_type.erdc_base_type_id " +
					"WHERE (erdc_base.erdc_base_id = ?) ORDER BY order_erdc_base_type_id, erdc_base_name";

	@Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, this.parameters.get("id"));
    }
	
    @Override
    public String getName() {
        return "GET_ERDC_BASE_XID";
    }
	
}
