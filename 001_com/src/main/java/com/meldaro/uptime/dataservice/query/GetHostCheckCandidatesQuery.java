/*
 * Lists the instances attached to one entity, with their configuration's check interval, skipping
 * those whose configuration is hidden.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetHostCheckCandidatesQuery extends Query {

    /**
     * Both entity and erdc_instance have a name column, so the aliases entity_name and
     * erdc_instance_name keep them apart, and ORDER BY uses the instance alias to sort rows by
     * instance name.
     */
    private static final String SQL
            = "SELECT erdc_configuration.check_interval, "
            + "erdc_instance.*, entity.*, entity.name AS entity_name, "
            + "erdc_instance.name AS erdc_instance_name FROM erdc_instance INNER JOIN entity "
            + "ON erdc_instance.entity_id = entity.entity_id INNER JOIN erdc_configuration "
            + "ON erdc_configuration.id = erdc_instance.configuration_id WHERE (entity.entity_id = ?)"
            + " AND erdc_configuration.hidden = 0 "
            + "ORDER BY erdc_instance_name";

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void setParametersInStatement(PreparedStatement preparedStatement) throws SQLException {
        preparedStatement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_HOST_CHECK_CANDIDATES";
    }

}
