/*
 * Loads one monitor instance's status transitions within the half-open window [startTime, endTime)
 * from the transition log, oldest first, as StatusTransition objects. All three setters must be
 * called before the query runs, and the ascending order is what ServiceAvailabilityCalculator
 * relies on to chain durations.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatusTranstionsByErdcInstanceIdLoader extends JdbcQuery<List<StatusTransition>> {
    private Long instanceId;
    private Date startTime;
    private Date endTime;

    @Override
    public String getSql() {
        return "select erdc_status_mnemonic_from from_status, erdc_status_mnemonic_to to_status, sampletime " +
        		"from erdc_status_transition_log " +
        		"where erdc_instance_id = ? and sampletime >= ? and sampletime < ?  " +
        		"order by sampletime";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // instanceId is unboxed here, so a null id throws; the bind order matches the three
        // placeholders (id, lower bound, upper bound).
        stmt.setLong(1, instanceId);
        Date date = startTime;
        stmt.setTimestamp(2, getTimestampFromDate(date));
        stmt.setTimestamp(3, getTimestampFromDate(endTime));
    }

    @Override
    protected List<StatusTransition> buildResult(ResultSet rs) throws SQLException {
        List<StatusTransition> result = new ArrayList<StatusTransition>();
        while ( rs.next() ) {
            StatusTransition transition = new StatusTransition();
            transition.setFromStatus(rs.getString("from_status"));
            transition.setToStatus(rs.getString("to_status"));
            transition.setTime(rs.getTimestamp("sampletime"));
            result.add(transition);
        }
        return result;
    }

    private Timestamp getTimestampFromDate(Date date) {
        // Keeps millisecond precision; a null date throws NullPointerException.
        return new Timestamp(date.getTime());
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
    
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
    
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
