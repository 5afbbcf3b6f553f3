/*
 * A JdbcExecutor that lists entity_group_id from each topology_groups row whose host_id equals
 * parentId, that is, the groups recorded directly against that host.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * This class will get all of the dependent groups that link directly to the parent.
 *
 */
public class TopologyDirectGroupsLoader extends JdbcExecutor<List<Long>> {
    private Long parentId;

    @Override
    public List<Long> doWork(PreparedStatement ps) throws Exception {
        // parentId is unboxed here, so it must be set before execute.
        ps.setLong(1, parentId);
        ResultSet rs = ps.executeQuery();
        List<Long> childList = new ArrayList<Long>();
        while (rs.next()) {
            childList.add(rs.getLong("entity_group_id"));
        }
        // The list is empty when the host has no group rows, and its order is whatever the query
        // returns.
        return childList;
    }

    @Override
    public String getSql() {
        return "select entity_group_id from topology_groups where host_id = ?";
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
