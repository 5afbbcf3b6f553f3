/*
 * Loads the earliest status-transition sample time among the erdc instances that belong to
 * objectives of one SLA. The inner query takes each instance's minimum sample time and the outer
 * one takes the smallest of those. setSlaId must be called before the query runs, because
 * bindVariables unboxes it into the single placeholder.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class EarliestTransitionsBySlaIdLoader extends JdbcQuery<Date> {

    private Long slaId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, slaId);
    }

    @Override
    protected Date buildResult(ResultSet resultSet) throws SQLException {
        // The aggregate returns one row; with no matching transitions min is SQL NULL, so
        // getTimestamp gives null, the same result as when no row comes back.
        if (resultSet.next()) {
            return resultSet.getTimestamp(1);
        }

        return null;
    }

    @Override
    public String getSql() {
        return "select min(minTime) overallMinTime from ( "
                + "select min(sampletime) minTime "
                + "from erdc_status_transition_log l, slo_membership m, service_level_objective o "
                + "where m.objective_id = o.id "
                + "and l.erdc_instance_id = m.erdc_instance_id "
                + "and entity_id = ? group by (l.erdc_instance_id)) erdcTimes";
    }

    public void setSlaId(Long slaId) {
        this.slaId = slaId;
    }

}
