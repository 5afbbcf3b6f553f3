/*
 * Fetches the parameters of one ERDC base, with that base's columns joined in and ordered by
 * screen_order. bindVariables binds the "id" parameter to the base id placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetErdcParameterXIDQuery extends Query {
	/**
	 * The two name aliases separate the parameter and base name columns, which the wildcard
	 * selects would otherwise return under one name.
	 */
	private static final String SQL = "" +
			"SELECT erdc_base.*, erdc_parameter.*, " +
			"erdc_parameter.name AS erdc_parameter_name, " +
			"erdc_base.name AS erdc_base_name " +
			", erdc_base.erdc_base_type_id FROM erdc_parameter " +
			"INNER JOIN erdc_base ON erdc_parameter.erdc_base_id = erdc_base.erdc_base_id " +
			"WHERE (erdc_parameter.erdc_base_id = ?) " +
			"ORDER BY screen_order";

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
		return "GET_ERDC_PARAMETER_XID";
	}

}
