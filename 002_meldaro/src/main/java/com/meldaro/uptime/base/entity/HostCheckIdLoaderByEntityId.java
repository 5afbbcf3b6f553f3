/*
 * Looks up the erdc_instance id of the host check for one entity. The result is null when the
 * entity has no host check.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HostCheckIdLoaderByEntityId extends JdbcQuery<Long> {

    /**
     * Must be set before the query runs; a null value throws NullPointerException when it is
     * unboxed for setLong.
     */
    private Long entityId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    @Override
    protected Long buildResult(ResultSet resultSet) throws SQLException {
        // Only the first matching row is used; any further host-check rows for the same entity are
        // ignored.
        if (resultSet.next()) {
            return resultSet.getLong(1);
        } else {
            return null;
        }
    }

    @Override
    public String getSql() {
        return "select erdc_instance_id from erdc_instance where is_host_check = 1 and entity_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
