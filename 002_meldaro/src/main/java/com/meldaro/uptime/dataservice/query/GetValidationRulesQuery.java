/*
 * Supplies SQL for the validation rules tied to one ERDC base, with one row per rule and parameter
 * pair. The "id" parameter is bound as the base id.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetValidationRulesQuery extends Query {
    /**
     * The inner join with validation_rule_parameters drops rules that have no parameters. The left
     * join keeps parameters that have no error message, giving a null message. The final inner
     * join filters by base through erdc_parameter.erdc_base_id.
     */
    private static final String SQL =
            "SELECT erdc_validation_rule.name, " +
                    "erdc_validation_rule.erdc_validation_rule_id, " +
                    "validation_rule_parameters.erdc_parameter_id, " +
                    "validation_error_message.message " +
            "FROM ( ( erdc_validation_rule INNER JOIN validation_rule_parameters " +
                    "ON erdc_validation_rule.erdc_validation_rule_id = validation_rule_parameters.erdc_validation_rule_id ) " +
            "LEFT JOIN validation_error_message " +
                    "ON validation_rule_parameters.erdc_parameter_id = validation_error_message.erdc_parameter_id ) " +
            "INNER JOIN erdc_parameter " +
                    "ON validation_rule_parameters.erdc_parameter_id = erdc_parameter.erdc_parameter_id " +
            "WHERE (erdc_parameter.erdc_base_id = ?)";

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
        return "GET_VALIDATION_RULES";
    }
}
