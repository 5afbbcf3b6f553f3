/*
 * Loads, as a map from entity id to name, the entities of type 1 whose id does not appear as a
 * host_id in entity_configuration_current.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class UptimeHostWithoutConfigurationListLoader extends JdbcQuery<Map<Long,String>> {
    @Override
    public String getSql() {
        return "SELECT name, entity_id FROM entity where entity_type_id=1 and entity_id NOT IN (SELECT host_id FROM entity_configuration_current)";
    }

    @Override
    protected Map<Long,String> buildResult(ResultSet rs) throws SQLException {
        Map<Long,String> entityIds = new HashMap<Long,String>();
        while (rs.next()) {
        	// If an id occurs in more than one row, the name from the last row replaces the
        	// earlier ones in the map.
        	Long entityId = rs.getLong("entity_id");
        	String hostname = rs.getString("name");
            entityIds.put(entityId,hostname);
        }
        return entityIds;
    }

}
