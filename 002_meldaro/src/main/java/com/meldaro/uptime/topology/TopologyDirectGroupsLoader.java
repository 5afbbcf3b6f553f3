/*
 * Reads the entity_group_id values linked to one host in topology_groups and returns them as a
 * list in result-set order.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TopologyDirectGroupsLoader extends JdbcQuery<List<Long>> {

    private Long parentId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setParentId must run first; a null id throws NullPointerException when unboxed here.
        stmt.setLong(1, parentId);
    }

    @Override
    protected List<Long> buildResult(ResultSet rs) throws SQLException {
        List<Long> childList = new ArrayList<Long>();

        while (rs.next()) {
            // Each value read here is a group id from entity_group_id.
            long child_host_id = rs.getLong("entity_group_id");
            childList.add(child_host_id);
        }
        return childList;
    }


    @Override
    public String getSql() {
        return "select entity_group_id " +
                "from topology_groups where host_id = ?";
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
