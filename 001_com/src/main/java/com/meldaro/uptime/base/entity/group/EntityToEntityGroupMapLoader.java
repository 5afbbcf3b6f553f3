/*
 * Reads every row of the entity table and returns a map from each entity id to the id of its
 * group.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public class EntityToEntityGroupMapLoader extends JdbcExecutor<Map<Long,Long>> {

    public Map<Long, Long> doWork(PreparedStatement stmt) throws Exception {
        ResultSet rs = stmt.executeQuery();
        Map<Long, Long> map = new HashMap<Long, Long>();
        while (rs.next()) {
            // getLong returns 0 for a SQL NULL, so an entity with no group maps to 0; a repeated
            // entity_id keeps the group from the last row read.
            Long groupId = rs.getLong("entity_group_id");
            long entityId = rs.getLong("entity_id");
            map.put(entityId, groupId);
        }
        return map;
    }

    public String getSql() {
        return "select entity_group_id, entity_id from entity";
    }

}
