/*
 * Finds the earliest sample time in the status transition log among instances that belong to
 * objectives of one entity id. The inner query takes the minimum per instance, and the outer query
 * takes the minimum of those.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

public class EarliestTransitionsBySlaIdLoader extends JdbcExecutor<Date> {

    /**
     * Binds the single placeholder; setSlaId must supply a non-null value first, because setLong
     * unboxes it.
     */
    private Long slaId;

    @Override
    public Date doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, slaId);
        ResultSet rs = stmt.executeQuery();
        // The outer min has no group by, so a row comes back even when nothing matches, and its
        // value is then null.
        if (rs.next()) {
            return rs.getTimestamp(1);
        }
        return null;
    }

    @Override
    public String getSql() {
        return "select min(minTime) overallMinTime from (" +
                " select min(sampletime) minTime from erdc_status_transition_log l, slo_membership m, service_level_objective o" +
                " where m.objective_id = o.id and l.erdc_instance_id = m.erdc_instance_id and entity_id = ?" +
                " group by (l.erdc_instance_id))" +
                " erdcTimes";
    }

    public void setSlaId(Long slaId) {
        this.slaId = slaId;
    }

}
