/*
 * A JdbcExecutor that lists child_host_id from every topology_entities row whose parent_host_id
 * equals parentId. It covers one level only, not descendants further down.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * This class will get all of the dependencies that link directly to the parent.
 *
 */
public class TopologyDirectChildrenLoader extends JdbcExecutor<List<Long>> {
    private Long parentId;

    public List<Long> doWork(PreparedStatement ps) throws Exception {
        // Set parentId before execute, because a null value throws on unboxing.
        ps.setLong(1, parentId);
        ResultSet rs = ps.executeQuery();
        List<Long> childList = new ArrayList<Long>();
        while (rs.next()) {
            // Duplicate rows would give duplicate ids, and a query with no rows gives an empty
            // list.
            childList.add(rs.getLong("child_host_id"));
        }
        return childList;
    }

    public String getSql() {
        return "select child_host_id from topology_entities where parent_host_id = ?";
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
