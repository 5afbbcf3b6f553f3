/*
 * Query that returns the ids of every ancestor stored for one child entity in the
 * flattened_topology table, in the order the database returns the rows.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FlattenedTopologyByEntityLoader extends JdbcQuery<List<Long>> {

    private Long entityId;

    @Override
    public String getSql() {
        return "select ancestor_entity_id from flattened_topology where child_entity_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setLong takes a primitive, so entityId must be set before execution or unboxing throws
        // NullPointerException.
        stmt.setLong(1, entityId);
    }

    @Override
    protected List<Long> buildResult(ResultSet rs) throws SQLException {
        List<Long> result = new ArrayList<>();

        // An entity with no rows gives an empty list, not null.
        while (rs.next()) {
            result.add(rs.getLong("ancestor_entity_id"));
        }
        return result;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
