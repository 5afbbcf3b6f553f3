/*
 * Builds a map from entity id to host-check status for hosts whose status is critical or in
 * maintenance. load passes the query to a QueryDatabaseConnector, which runs this worker's doWork.
 * doWork reads each row and relabels rows whose sub-status is dependency failure.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class TopologicalHostStatusMapLoader implements DatabaseWorker<Map<Long, String>> {

    private String query;

    public TopologicalHostStatusMapLoader() {
        // Only rows whose status mnemonic is CRIT or MAINT are returned, so hosts in any other
        // state are absent from the map rather than mapped to some other value.
        query = "SELECT entity.entity_id, erdc_status_mnemonic, erdc_sub_status_mnemonic FROM erdc_status_retention"
                + " inner join erdc_instance on erdc_instance.erdc_status_retention_id = erdc_status_retention.erdc_status_retention_id and is_host_check = 1"
                + " inner join entity on entity.entity_id = erdc_instance.entity_id"
                + " where (erdc_status_mnemonic = 'CRIT' or erdc_status_mnemonic = 'MAINT')";
    }

    public Map<Long, String> load() {
        QueryDatabaseConnector<Map<Long, String>> connector = new QueryDatabaseConnector<Map<Long, String>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override
    public Map<Long, String> doWork(PreparedStatement stmt) throws SQLException {
        ResultSet rs = stmt.executeQuery();

        // A TreeMap keeps the entity ids in ascending order.
        Map<Long, String> result = new TreeMap<Long, String>();

        while (rs.next()) {

            long entityId = rs.getLong(1);
            String status = rs.getString(2);
            String substatus = rs.getString(3);

            // The sub-status takes precedence: a row (42, CRIT, dependency failure) maps 42 to
            // topological failure, while (42, CRIT, null) keeps CRIT.
            if ("dependency failure".equals(substatus)) {
                status = "topological failure";
            }

            // If an entity has more than one matching row, the status from the later row replaces
            // the earlier one.
            result.put(entityId, status);
        }

        return result;
    }
}
