/*
 * Reads every entity row into a map from entity id to subtype id, which the composite report uses
 * to resolve each host's subtype.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class EntitySubTypeMapLoader extends JdbcExecutor<Map<Long, Long>> {

    @Override
    public Map<Long, Long> doWork(PreparedStatement stmt) throws SQLException {
        Map<Long, Long> subTypeMap = new HashMap<Long, Long>();
        ResultSet rs;
        rs = stmt.executeQuery();
        while (rs.next()) {
            Long entityId = rs.getLong("entity_id");
            // getLong returns 0 for a SQL NULL, so an entity without a subtype maps to 0 rather
            // than being left out.
            Long subTypeId = rs.getLong("entity_subtype_id");
            subTypeMap.put(entityId, subTypeId);
        }
        return subTypeMap;
    }

    @Override
    public String getSql() {
        return "select entity_id, entity_subtype_id from entity";

    }

}
