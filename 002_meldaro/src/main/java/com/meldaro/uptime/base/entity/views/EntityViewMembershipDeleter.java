/*
 * Deletes the entity_view_entity rows pairing one view with one host, running getSql on the
 * statement the JdbcExecutor base supplies; setParameters binds parentId to entity_view_id and
 * hostId to host_id.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class EntityViewMembershipDeleter extends JdbcExecutor<Boolean> {

    private Long hostId;
    private Long parentId;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        // Both setters must be called first: setLong unboxes each id, so an unset one throws
        // NullPointerException before the delete runs.
        setParameters(stmt);
        try {
            stmt.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        return true;
    }

    protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, parentId);
        stmt.setLong(2, hostId);
    }

    public String getSql() {
        return "delete from entity_view_entity where entity_view_id = ? and host_id = ?";
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
