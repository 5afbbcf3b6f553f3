/*
 * Builds a map from each ERDC instance id to a display name with one join of erdc_instance and
 * entity. load sets the SQL on a query connector, which hands its prepared statement back to
 * doWork. The TreeMap keeps the ids in ascending order.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class ErdcInstanceNameMapLoader implements DatabaseWorker<Map<Long, String>> {
    /**
     * The LEFT JOIN keeps instances that have no entity, and their hostname comes back as SQL
     * null.
     */
    private String query = "SELECT erdc_instance_id, erdc_instance.name, entity.name AS hostname "
            + "FROM erdc_instance LEFT JOIN entity ON erdc_instance.entity_id = entity.entity_id";
    
    public Map<Long, String> load() {
        QueryDatabaseConnector<Map<Long, String>> connector = new QueryDatabaseConnector<Map<Long, String>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override
    public Map<Long, String> doWork(PreparedStatement stmt) throws SQLException {
        Map<Long, String> result = new TreeMap<Long, String>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            Long id = rs.getLong("erdc_instance_id");
            String name = rs.getString("name");
           
            // The member marker is replaced by the host's name, so "Ping (member)" on host web01
            // becomes "Ping (web01)".
            if (name.endsWith("(member)")) {
            	String hostname = rs.getString("hostname");
            	name = name.replace("(member)", "(" +hostname+ ")");
            }
            result.put(id, name);
        }
        return result;
    }
}
