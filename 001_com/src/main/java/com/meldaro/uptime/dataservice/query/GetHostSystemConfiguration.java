/*
 * Reads the power state, CPU and memory figures stored for one entity's host system, together with
 * the entity's display name and description.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Returns the host system configuration of an entity.
 */
public class GetHostSystemConfiguration  extends Query {
    @Override
    public String getSql() {
        // The left join keeps a configuration row even without a matching entity, in which case
        // display_name and description come back null.
        return  "select config.power_state, config.cpu_mhz, config.memory_size, " +
                " config.cpu_cores, config.cpu_threads,   e.display_name, e.description " +
                "from host_system_configuration config left join entity e on config.entity_id = e.entity_id "+
                "where config.entity_id = ?";
    }

    @Override
    public void bindVariables(PreparedStatement preparedStatement) throws SQLException {
        preparedStatement.setLong(1, parameters.getLong("id"));
    }

    @Override
    public String getName() {
        return "GET_HOST_SYSTEM_CONFIGURATION";
    }
}
