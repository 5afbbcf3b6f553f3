/*
 * Gives JdbcExecutor a query on one instance's status transition log and turns each row into a
 * StatusTransition with its from and to states, sub states and sample time. The instance id and
 * both times must be set before execution; a null in any of them throws NullPointerException when
 * the parameters are bound.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatusTranstionsByErdcInstanceIdLoader extends JdbcExecutor<List<StatusTransition>>{

    /**
     * The range is half-open, with start included and end excluded, and rows come back in
     * sample-time order, which callers use to take the last row as the latest state.
     */
    private String sql = "select erdc_status_mnemonic_from from_status, erdc_status_mnemonic_to to_status,"
            + "erdc_sub_status_mnemonic_from from_sub_status, erdc_sub_status_mnemonic_to to_sub_status,"
            + " sampletime from erdc_status_transition_log" + " where erdc_instance_id = ?"
            + " and sampletime >= ? and sampletime < ? "
            + " order by sampletime";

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
        stmt.setLong(1, instanceId);
        Date date = startTime;
        stmt.setTimestamp(2, getTimestampFromDate(date));
        stmt.setTimestamp(3, getTimestampFromDate(endTime));
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            StatusTransition transition = new StatusTransition();
            // The column names read here are the aliases given in the select list.
            transition.setFromStateString(rs.getString("from_status"));
            transition.setToStateString(rs.getString("to_status"));
            transition.setFromSubStateString(rs.getString("from_sub_status"));
            transition.setToSubStateString(rs.getString("to_sub_status"));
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
