/*
 * Returns the stored CPU, host and memory configuration of one compute resource, together with the
 * entity's display name and description.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetComputeResourceConfiguration extends Query {

    @Override
    public String getSql() {
        // The left join keeps the configuration row even when no matching entity row exists, and
        // the name and description are then null. The single placeholder takes the id parameter as
        // a long.
        return "select config.cpu_cores, config.effective_hosts, config.hosts, "
                + "config.cpu_effective, config.cpu_total, config.memory_effective, "
                + "config.memory_total, e.display_name, e.description " + "from compute_resource_configuration config "
                + "left join entity e on config.entity_id = e.entity_id " + "where config.entity_id = ?";
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setLong(1, parameters.getLong("id"));
    }

    @Override
    public String getName() {
        return "GET_COMPUTE_RESOURCE_CONFIGURATION";
    }
}
