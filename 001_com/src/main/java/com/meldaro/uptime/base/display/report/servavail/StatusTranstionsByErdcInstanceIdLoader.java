/*
 * Loads the status transitions for one instance id whose sample time falls in the half-open window
 * from start (inclusive) to end (exclusive), oldest first. The instance id, start and end must all
 * be set before doWork runs; they fill the query's three placeholders in that order.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Returns the list of state transitions for a given ERDC Instance ID during a
 * specified timeframe.
 */
public class StatusTranstionsByErdcInstanceIdLoader extends JdbcExecutor<List<StatusTransition>> {

    /**
     * The ascending sort on sampletime is what the calculator relies on when it credits the gaps
     * between consecutive transitions.
     */
    private String sql= "select erdc_status_mnemonic_from from_status, erdc_status_mnemonic_to to_status, sampletime from erdc_status_transition_log " +
            "where erdc_instance_id = ? and sampletime >= ? and sampletime < ?  order by sampletime";
    private Long instanceId;
    private Date startTime;
    private Date endTime;

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public List<StatusTransition> doWork(PreparedStatement stmt) throws SQLException {
        List<StatusTransition> result = new ArrayList<StatusTransition>();
        // A null instance id fails here when it is unboxed.
        stmt.setLong(1, instanceId);
        Date date = startTime;
        stmt.setTimestamp(2, getTimestampFromDate(date));
        stmt.setTimestamp(3, getTimestampFromDate(endTime));
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            StatusTransition transition = new StatusTransition();
            transition.setFromStatus(rs.getString("from_status"));
            transition.setToStatus(rs.getString("to_status"));
            // The column names match the aliases in the select list.
            transition.setTime(rs.getTimestamp("sampletime"));
            result.add(transition);
        }
        return result;
    }

    private Timestamp getTimestampFromDate(Date date) {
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
