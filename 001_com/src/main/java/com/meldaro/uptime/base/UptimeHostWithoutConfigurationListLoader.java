/*
 * Finds host entities (entity_type_id 1) that have no row in entity_configuration_current and
 * returns them keyed by id. JdbcExecutor supplies the statement for getSql's query, and doWork
 * turns the result rows into the map.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class UptimeHostWithoutConfigurationListLoader extends JdbcExecutor<Map<Long, String>> {

    public UptimeHostWithoutConfigurationListLoader() {
    }

    public String getSql() {
        return "SELECT name, entity_id FROM entity where entity_type_id=1 and entity_id NOT IN " +
                "(SELECT host_id FROM entity_configuration_current)";
    }

    /**
     * Maps entity_id to name; an empty result gives an empty map, and a repeated id keeps the last
     * name read.
     */
    public Map<Long, String> doWork(PreparedStatement stmt) throws SQLException {
        Map<Long, String> entityIds = new HashMap<Long, String>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            Long entityId = rs.getLong("entity_id");
            String hostname = rs.getString("name");
            entityIds.put(entityId, hostname);
        }
        return entityIds;
    }
}
