/*
 * Looks up every ancestor id of one entity in flattened_topology and returns them with that
 * entity's own id appended last.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TopologyBlackListedEntityIdsLoader extends JdbcQuery<List<Long>> {
    private Long parentId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setParentId must run first; a null Long is unboxed here and throws NullPointerException.
        stmt.setLong(1, parentId);
    }

    @Override
    protected List<Long> buildResult(ResultSet rs) throws SQLException {
        List<Long> results = new ArrayList<Long>();

        while (rs.next()) {
            results.add(rs.getLong(1));
        }
        // The entity itself is added after its ancestors, so the returned list is never empty.
        results.add(parentId);

        return results;
    }

    @Override
    public String getSql() {
        return "select ancestor_entity_id from flattened_topology where child_entity_id = ?";
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
