/*
 * Returns every select-option row of one ERDC parameter, binding the "id" parameter to the
 * parameter id placeholder. The SQL has no ORDER BY, so the row order is not set.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetErdcSelectOptionXIDQuery extends Query {
	private static final String SQL = "" +
			"SELECT * " +
			" FROM erdc_select_option " +
			" WHERE (erdc_select_option.erdc_parameter_id = ?)";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("id"));
	}

	@Override
	public String getName() {
		return "GET_ERDC_SELECT_OPTION_XID";
	}

}
