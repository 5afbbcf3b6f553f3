/*
 * Finds each erdc_instance of the entity given by "id", with its configuration id and the entity's
 * defining base id. It keeps only instances whose configuration belongs to that same defining base
 * and has configuration_check = 0.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetEntityPerfInstanceIdQuery extends Query {

    private static final String SQL =
        "SELECT " +
            "erdc_instance_id, defining_erdc_base_id, configuration_id " +
        "FROM " +
            "erdc_instance " +
        "INNER JOIN " +
            "entity ON erdc_instance.entity_id = entity.entity_id " +
        "INNER JOIN " +
            "erdc_configuration ON erdc_instance.configuration_id = erdc_configuration.id " +
        "WHERE " +
            "(entity.defining_erdc_base_id = erdc_configuration.erdc_base_id) " +
        "AND " +
            "erdc_instance.entity_id = ? " +
        "and erdc_configuration.configuration_check = 0";

    public String getSql() {
        return SQL;
    }

    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        statement.setString(1,parameters.get("id"));
    }

    public String getName() {
        return "GET_ENTITY_PERF_INSTANCE_ID";
    }
}
