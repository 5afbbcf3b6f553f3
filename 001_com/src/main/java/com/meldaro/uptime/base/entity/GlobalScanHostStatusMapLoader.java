/*
 * Loads one status per entity from its host-check instance into a map from entity id to status
 * mnemonic. load hands this object to a QueryDatabaseConnector set up with the query. doWork reads
 * the result set into the map, replacing the status with "topological failure" whenever the
 * sub-status is "dependency failure".
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class GlobalScanHostStatusMapLoader implements DatabaseWorker<Map<Long, String>> {
    /**
     * Only instances with is_host_check = 1 are joined, so every row's status comes from a host
     * check.
     */
    private String query = "SELECT entity.entity_id, erdc_status_mnemonic, erdc_sub_status_mnemonic FROM erdc_status_retention inner join erdc_instance on erdc_instance.erdc_status_retention_id = erdc_status_retention.erdc_status_retention_id and is_host_check = 1 inner join entity on entity.entity_id = erdc_instance.entity_id";

    public Map<Long, String> load() {
        QueryDatabaseConnector<Map<Long, String>> connector = new QueryDatabaseConnector<Map<Long, String>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override
    public Map<Long, String> doWork(PreparedStatement stmt) throws SQLException {
       ResultSet rs = stmt.executeQuery();

        // TreeMap keeps keys in ascending entity id order. If an entity has several rows, the last
        // one read replaces the earlier ones.
        Map<Long, String> result = new TreeMap<Long, String>();
        while(rs.next()) {
            long entityId = rs.getLong(1);
            String status = rs.getString(2);
            String substatus = rs.getString(3);
            // Example: a row (42, s, "dependency failure") is stored as 42 -> "topological
            // failure". A null sub-status leaves the status unchanged.
            if("dependency failure".equals(substatus)) {
                status ="topological failure";
            }
            result.put(entityId, status);
        }
        return result;
    }
}
