/*
 * Looks up the erdc instance id on an entity whose configuration belongs to the entity's defining
 * erdc base and has configuration_check = 0. setEntityId must be called before execution, because
 * bindVariables unboxes the id into the single placeholder and a null id throws.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PerformanceErdcIdByEntityLoader extends JdbcQuery<Long>{

    private Long entityId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException {
        // Only the first row is read. With no match the result is null, and if several rows match,
        // the one returned depends on database row order.
        if (rs.next()) {
            return rs.getLong(1);
        }
        return null;
    }

    @Override
    public String getSql() {
        return "select i.erdc_instance_id from entity e, erdc_instance i, erdc_configuration c "
                + "where e.entity_id = i.entity_id "
                + "and i.configuration_id =c.id "
                + "and c.erdc_base_id = e.defining_erdc_base_id "
                + "and c.configuration_check = 0 "
                + "and i.entity_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
