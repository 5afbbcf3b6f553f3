/*
 * Returns the cpu_id values in the current configuration of one entity, sorted ascending. The
 * joins lead from the cpu rows through entity_configuration_current to the entity table. The "id"
 * parameter fills the single entity_id placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetCpuIdsForEntityQuery extends Query {
    private static final String SQL = "SELECT cpu_id  FROM entity_configuration_cpu cpus " +
                "INNER JOIN entity_configuration_current curr ON cpus.entity_configuration_id = curr.configuration_id " +
                "INNER JOIN entity e ON curr.host_id = e.entity_id " +
                "WHERE (e.entity_id = ?) order by cpu_id";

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
        return "GET_CPU_IDS_FOR_ENTITY";
    }  

}
