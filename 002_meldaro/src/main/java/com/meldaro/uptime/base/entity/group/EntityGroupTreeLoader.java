/*
 * Reads every group's id and parent id in one query and returns them as a child-to-parent map.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class EntityGroupTreeLoader extends JdbcQuery<Map<Long, Long>> {

    @Override
    public String getSql() {
        return "select entity_group_id, parent_id from entity_group";
    }

    @Override
    protected Map<Long, Long> buildResult(ResultSet rs) throws SQLException {

        Map<Long, Long> parentTree = new HashMap<Long, Long>();

        while (rs.next()) {
            // Ids are unique because they are the primary key, so no entry is overwritten; getLong
            // reads a SQL NULL parent as 0.
            parentTree.put(rs.getLong(1), rs.getLong(2));
        }

        return parentTree;
    }
}
