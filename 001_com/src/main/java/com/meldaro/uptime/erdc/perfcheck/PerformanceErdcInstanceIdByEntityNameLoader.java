/*
 * Looks up the instance id for the named entity, joining to a configuration whose
 * configuration_check is 0 and whose base id matches the entity's defining base id, and returns it
 * or null.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PerformanceErdcInstanceIdByEntityNameLoader extends JdbcExecutor<Long> {
    private String entityName;

    public String getSql() {
        return "select erdc_instance_id "
                + " FROM  erdc_instance i "
                + "inner join entity e on e.entity_id = i.entity_id and e.name = ? "
                + "inner join erdc_configuration c  on c.id = i.configuration_id and configuration_check = 0 "
                + "where e.defining_erdc_base_id = c.erdc_base_id ";
    }

    public Long doWork(PreparedStatement stmt) throws SQLException {
        // The entity name must be set before execution; it fills the single placeholder in the
        // join.
        stmt.setString(1, entityName);
        ResultSet rs = stmt.executeQuery();
        Long result = null;
        // Only the first row is read; the query has no ordering, so with several matches the one
        // returned is not fixed, and no row gives null.
        if (rs.next()) {
            result = rs.getLong(1);
        }
        return result;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

}
