/*
 * Maps each entity id to the id of its group, read from the entity table in one query.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class EntityToEntityGroupMapLoader extends JdbcQuery<Map<Long, Long>> {

    @Override
    protected Map<Long, Long> buildResult(ResultSet rs) throws SQLException {
        Map<Long, Long> map = new HashMap<Long, Long>();

        while (rs.next()) {

            long groupId = rs.getLong("entity_group_id");
            long entityId = rs.getLong("entity_id");

            // Keyed by entity, so each entity keeps one group; getLong reads a SQL NULL group id
            // as 0.
            map.put(entityId, groupId);
        }

        return map;
    }

    @Override
    public String getSql() {
        return "select entity_group_id, entity_id from entity";
    }
}
