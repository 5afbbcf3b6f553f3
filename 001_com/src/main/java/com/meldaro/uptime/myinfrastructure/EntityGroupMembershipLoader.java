/*
 * Builds a map from every entity group id to the ids of the entities in that group. The SQL
 * left-joins all groups onto their entities, so a group with no entities still yields one row.
 * doWork hands each row to addToMap, which creates the group's list the first time the group
 * appears, through getList.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityGroupMembershipLoader extends JdbcExecutor<Map<Long, List<Long>>> {

    @Override
    public Map<Long, List<Long>> doWork(PreparedStatement stmt) throws Exception {
        ResultSet rs = stmt.executeQuery();
        Map<Long, List<Long>> result = new HashMap<Long, List<Long>>();
        while (rs.next()) {
            addToMap(result, rs.getLong("entity_group_id"), rs.getLong("entity_id"));
        }
        return result;
    }

    private void addToMap(Map<Long, List<Long>> result, long entityGroupId, long entityId) {
        List<Long> list = getList(result, entityGroupId);
        // For an empty group the joined entity_id is SQL NULL, which getLong reads as 0. Skipping
        // 0 leaves an empty list, so the group remains as a key. Example: group 5 with no entities
        // becomes 5 -> [].
        if (entityId != 0)
            list.add(entityId);
    }

    /**
     * Returns the existing list for the group, or registers a new empty one under that id.
     */
    private List<Long> getList(Map<Long, List<Long>> result, long entityGroupId) {
        List<Long> list = result.get(entityGroupId);
        if (list == null) {
            list = new ArrayList<Long>();
            result.put(entityGroupId, list);
        }
        return list;
    }

    @Override
    public String getSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("select g.entity_group_id, ");
        sql.append("membership.entity_id ");
        sql.append("from entity_group g left join (");
        sql.append("select g.entity_group_id, ");
        sql.append("e.entity_id ");
        sql.append("from entity_group g, entity e ");
        sql.append("where g.entity_group_id = e.entity_group_id");
        sql.append(") membership on g.entity_group_id = membership.entity_group_id");
        return sql.toString();
    }
}
