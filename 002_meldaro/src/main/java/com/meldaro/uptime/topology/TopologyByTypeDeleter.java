/*
 * Deletes the topology_entities rows for one parent host whose type column equals a given
 * membership type.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.TopologyEntityMembershipType;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class TopologyByTypeDeleter extends JdbcExecutor<Boolean> {
    private Long parentId;
    private TopologyEntityMembershipType type;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        // Both setters must be called first; a null parent id or a null type throws
        // NullPointerException here.
        stmt.setLong(1, parentId);
        // Binds the enum constant's name, so the type column is matched by that exact text.
        stmt.setString(2, type.name());
        stmt.executeUpdate();
        // Returns true whatever the number of deleted rows, including zero.
        return true;
    }

    @Override
    public String getSql() {
        return "delete from topology_entities " +
                "where parent_host_id = ? " +
                "and type=?";
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setType(TopologyEntityMembershipType type) {
        this.type = type;
    }
}
