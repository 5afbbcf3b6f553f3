/*
 * Finds the highest performance_sample id for one host. Call setEntityId before running, because
 * bindVariables binds it as the query's only parameter.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LatestSampleIdByEntityLoader extends JdbcQuery<Long> {

    private Long entityId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException {
        if (rs.next()) {
            // An aggregate with no GROUP BY always returns one row. For a host with no samples,
            // max is SQL NULL, which getLong turns into 0, so the result is 0 and not null.
            return rs.getLong(1);
        }
        return null;
    }

    @Override
    public String getSql() {
        return "select max(id) from performance_sample where uptimehost_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
