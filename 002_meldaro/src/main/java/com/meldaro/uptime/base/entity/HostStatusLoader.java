/*
 * Reads the state text from entity_status for one entity, or null when the entity has no status
 * row.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HostStatusLoader extends JdbcQuery<String> {

    /**
     * Required before execution: bindVariables unboxes it, so leaving it null throws
     * NullPointerException.
     */
    private Long entityId;

    @Override
    public String getSql() {
        return "SELECT state from entity_status where entity_id = ?"; //NOSONAR
    }

    public void setEntityId(Long hostId) {
        this.entityId = hostId;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    @Override
    protected String buildResult(ResultSet rs) throws SQLException {
        // The result is the first row's state column; further rows are ignored.
        if (rs.next()) {
            return rs.getString("state");
        } else {
            return null;
        }
    }

}
