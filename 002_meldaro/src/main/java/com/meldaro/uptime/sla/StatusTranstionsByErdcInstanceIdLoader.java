/*
 * Loads the status transitions logged for one instance within a time window, through the JdbcQuery
 * hooks for SQL text, parameter binding and result mapping. The instance id, start and end must be
 * set before the query runs, because bindVariables unboxes the id and reads both dates.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.erdc.StatusTransition;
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
    private Date endTime;
    private Date startTime;

    @Override
    public String getSql() {
        // The window is half-open: start is included and end is excluded. Rows are ordered by
        // sampletime so transitions come back oldest first. The column aliases are the names
        // buildResult reads back.
        return "select erdc_status_mnemonic_from from_status, erdc_status_mnemonic_to to_status,"
            + "erdc_sub_status_mnemonic_from from_sub_status, erdc_sub_status_mnemonic_to to_sub_status, "
            + "sampletime from erdc_status_transition_log where erdc_instance_id = ? and sampletime >= ? "
            + "and sampletime < ?  "
            + "order by sampletime";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, instanceId);
        Date date;

        date = startTime;

        stmt.setTimestamp(2, getTimestampFromDate(date));
        stmt.setTimestamp(3, getTimestampFromDate(endTime));
    }

    @Override
    protected List<StatusTransition> buildResult(ResultSet rs) throws SQLException {
        List<StatusTransition> result = new ArrayList<StatusTransition>();
        // Each row becomes one StatusTransition, in query order; if no rows match, an empty list
        // is returned.
        while(rs.next()) {
            StatusTransition transition = new StatusTransition();
            transition.setFromStateString(rs.getString("from_status"));
            transition.setToStateString(rs.getString("to_status"));
            transition.setFromSubStateString(rs.getString("from_sub_status"));
            transition.setToSubStateString(rs.getString("to_sub_status"));
            transition.setTime(rs.getTimestamp("sampletime"));
            result.add(transition);
        }
        return result;
    }

    /**
     * Copies the millisecond value into a JDBC Timestamp; a null date throws NullPointerException
     * here.
     */
    private Timestamp getTimestampFromDate(Date date) {
        return new Timestamp(date.getTime());
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public void setEndTime(Date endTime) {
        this.endTime=endTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime=startTime;
    }

}
