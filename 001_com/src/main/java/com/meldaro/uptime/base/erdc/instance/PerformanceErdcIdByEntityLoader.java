package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Loads the id of the performance erdc with in a given entity.  Loads the id 
 * without taking hidden flag into account, as this represents a hierarchical 
 * relationship.
 */
public class PerformanceErdcIdByEntityLoader extends JdbcExecutor<Long> {
    private Long entityId;

    @Override
    public Long doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();
        // Only the first row is read; if several match, the database's order decides which one
        // wins.
        if (rs.next()) {
            return rs.getLong(1);
        }
        return null;
    }

    @Override
    public String getSql() {
        // The performance instance uses the configuration defined by the entity's base, with
        // configuration_check = 0.
        return "select i.erdc_instance_id "
        + "from entity e, erdc_instance i, erdc_configuration c "
        + "where e.entity_id = i.entity_id and i.configuration_id =c.id "
        + "and c.erdc_base_id = e.defining_erdc_base_id and c.configuration_check = 0 "
        + "and i.entity_id = ?"; 
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
