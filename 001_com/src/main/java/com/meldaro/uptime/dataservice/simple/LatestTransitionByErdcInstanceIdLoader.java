/*
 * Finds the id of the ERDC status transition log entry with the latest sample time for one
 * instance. Returns null when the instance has no entries.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class LatestTransitionByErdcInstanceIdLoader extends JdbcExecutor<Long> {

    private long instanceId;

    @Override
    public Long doWork(PreparedStatement stmt) throws Exception {

        // The same instance id fills both placeholders: once for the outer match and once for the
        // max(sampletime) subquery.
        stmt.setLong(1, instanceId);
        stmt.setLong(2, instanceId);
        ResultSet rs = stmt.executeQuery();

        // Only the first row is read. If several entries share the latest sample time, the
        // database decides which one comes first.
        if (rs.next()) {
            return rs.getLong(1);
        }

        return null;
    }

    @Override
    public String getSql() {
        return "SELECT erdc_status_transition_log_id FROM erdc_status_transition_log "
                + "WHERE erdc_instance_id = ? AND sampletime = (  SELECT max(sampletime) from erdc_status_transition_log   "
                + " WHERE erdc_instance_id = ?)";
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

}
