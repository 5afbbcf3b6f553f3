/*
 * Finds the erdc instances of one entity whose configuration belongs to the entity's own defining
 * erdc base and has configuration_check 0. Each row returns the instance id with the base and
 * configuration ids.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetEntityPerfInstanceIdQuery extends Query {

    private static final String SQL =
        "SELECT erdc_instance_id, defining_erdc_base_id, configuration_id "
        + "FROM erdc_instance "
        + "INNER JOIN entity ON erdc_instance.entity_id = entity.entity_id "
        + "INNER JOIN erdc_configuration ON erdc_instance.configuration_id = erdc_configuration.id "
        + "WHERE (entity.defining_erdc_base_id = erdc_configuration.erdc_base_id) "
        + "AND erdc_instance.entity_id = ? and erdc_configuration.configuration_check = 0";

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(final PreparedStatement statement) throws SQLException {
        // Unlike most sibling queries, the id is read through getLong and bound as a number.
        statement.setLong(1, parameters.getLong("id"));
    }

    @Override
    public String getName() {
        return "GET_ENTITY_PERF_INSTANCE_ID";
    }
}
