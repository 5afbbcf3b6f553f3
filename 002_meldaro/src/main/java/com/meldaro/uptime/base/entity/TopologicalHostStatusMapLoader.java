/*
 * Builds a map from entity id to status for host-check records whose status is CRIT or MAINT.
 * getSql selects the rows and buildResult folds them into the map, replacing a dependency-caused
 * status with its own label.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class TopologicalHostStatusMapLoader extends JdbcQuery<Map<Long, String>> {

    public String getSql() {
        return "SELECT entity.entity_id, erdc_status_mnemonic, erdc_sub_status_mnemonic " +
                "FROM erdc_status_retention " +
                "inner join erdc_instance on erdc_instance.erdc_status_retention_id = erdc_status_retention.erdc_status_retention_id " +
                "and is_host_check = 1 " +
                "inner join entity on entity.entity_id = erdc_instance.entity_id " +
                "where (erdc_status_mnemonic = 'CRIT' or erdc_status_mnemonic = 'MAINT')";
    }

    @Override
    protected Map<Long, String> buildResult(ResultSet rs) throws SQLException {
        // A TreeMap keeps the entries ordered by entity id; if an id comes back in several rows,
        // the last row read wins because put overwrites.
        Map<Long, String> result = new TreeMap<Long, String>();
        while (rs.next()) {
            long entityId = rs.getLong(1);
            String status = rs.getString(2);
            String substatus = rs.getString(3);
            // Any row whose sub-status is exactly "dependency failure" is reported as "topological
            // failure": ('CRIT', 'dependency failure') gives "topological failure", and ('MAINT',
            // null) keeps "MAINT", because equals on the literal accepts a null sub-status.
            if("dependency failure".equals(substatus)){
                status = "topological failure";
            }
            result.put(entityId, status);
        }
        return result;
    }
}
