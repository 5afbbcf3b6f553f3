/*
 * Loads the validation rules, their parameters and any error messages that apply to one erdc base,
 * given by the "id" parameter, yielding one row per rule and parameter pair.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetValidationRulesQuery extends Query {

	/**
	 * Inner joins drop rules without parameters and parameters of other bases, while the left join
	 * to validation_error_message keeps parameters that have no message, with a null message.
	 */
	private static final String SQL = "SELECT erdc_validation_rule.name, erdc_validation_rule.erdc_validation_rule_id, validation_rule_parameters.erdc_parameter_id, "
			+ "validation_error_message.message FROM ( ( erdc_validation_rule INNER JOIN validation_rule_parameters ON "
			+ "erdc_validation_rule.erdc_validation_rule_id = validation_rule_parameters.erdc_validation_rule_id ) LEFT JOIN "
			+ "validation_error_message ON validation_rule_parameters.erdc_parameter_id = validation_error_message.erdc_parameter_id ) "
			+ "INNER JOIN erdc_parameter ON validation_rule_parameters.erdc_parameter_id = erdc_parameter.erdc_parameter_id "
			+ "WHERE (erdc_parameter.erdc_base_id = ?)";
	
	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("id"));	
	}

	@Override
	public String getName() {
		return "GET_VALIDATION_RULES";
	}
}
