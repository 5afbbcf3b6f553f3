/*
 * Looks up the memory size recorded in an entity's current configuration and returns 0 when there
 * is no such row.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TotalMemoryLoader extends JdbcQuery<Long> {

    private Long entityId;

    @Override
    public String getSql() {
        return "select memsize from entity e "
                + "inner join entity_configuration_current curr on curr.host_id=e.entity_id "
                + "inner join entity_configuration conf on conf.entity_configuration_id = curr.configuration_id "
                + " where e.entity_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // entityId is unboxed here, so setEntityId must be called before the query runs.
        stmt.setLong(1, entityId);
    }

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException {
        // Only the first row is read. getLong also gives 0 when memsize is NULL, so 0 covers both
        // a missing row and a missing value.
        if (rs.next()) {
            return rs.getLong("memsize");
        } else {
            return 0L;
        }
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
