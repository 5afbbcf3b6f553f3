/*
 * A JdbcExecutor that returns the ancestor ids of parentId from flattened_topology, followed by
 * parentId itself.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ids of all topological ancestors of the given entity, followed by the entity itself.
 *
 */
public class TopologyBlackListedEntityIdsLoader extends JdbcExecutor<List<Long>> {
    private Long parentId;

    public List<Long> doWork(PreparedStatement ps) throws Exception {
        // parentId must be set first, because a null value fails on unboxing.
        ps.setLong(1, parentId);
        ResultSet rs = ps.executeQuery();
        List<Long> results = new ArrayList<Long>();
        while (rs.next()) {
            results.add(rs.getLong(1));
        }
        // parentId is appended after the query rows, so the list always ends with the entity
        // itself; for example, id 7 with no ancestors gives [7].
        results.add(parentId);
        return results;
        
    }

    public String getSql() {
        return "select ancestor_entity_id from flattened_topology where child_entity_id = ?";
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
