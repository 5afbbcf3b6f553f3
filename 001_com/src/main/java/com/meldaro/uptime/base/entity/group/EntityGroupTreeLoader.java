/*
 * Queries every group's id and parent id and returns them as a child-to-parent map. getLong reads
 * SQL NULL as 0, so a group with no parent maps to 0, which EntityGroupCalculator treats as the
 * root marker.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class EntityGroupTreeLoader extends JdbcExecutor<Map<Long, Long>> {

    @Override
    public String getSql() {
        return "select entity_group_id, parent_id from entity_group";
    }

    @Override
    public Map<Long, Long> doWork(PreparedStatement stmt) throws SQLException {
        Map<Long, Long> parentTree = new HashMap<Long, Long>();
        ResultSet rs = stmt.executeQuery();
        while(rs.next()){
            parentTree.put(rs.getLong(1), rs.getLong(2));
        }
        return parentTree;
    }
}
