/*
 * Loads the status transitions of one entity's instances within a time window, oldest first.
 * setUptimeHostId and setRange supply the three bind values, getSql builds the joined query, and
 * doWork binds the values, runs the query and maps each row to a StatusTransition.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatusTransitionByEntityAndRangeListLoader extends JdbcExecutor<List<StatusTransition>> {

    private Long id;
    private Date start;
    private Date end;

    public void setUptimeHostId(Long id) {
        this.id = id;
    }

    @Override
    public List<StatusTransition> doWork(PreparedStatement stmt) throws SQLException {
        List<StatusTransition> result = new ArrayList<StatusTransition>();
        stmt.setLong(1, id);
        // start and end must both be set, because getTimestampFromDate dereferences them. The
        // window is half-open: for a range of 10:00 to 11:00, a transition at 10:00 is returned
        // and one at 11:00 is not.
        stmt.setTimestamp(2, getTimestampFromDate(start));
        stmt.setTimestamp(3, getTimestampFromDate(end));

        ResultSet rs = stmt.executeQuery();

        while (rs.next()) {
            StatusTransition transition = new StatusTransition();
            // A fresh Calendar per row holds that row's sample time, so no two transitions share
            // one mutable Calendar.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(rs.getTimestamp("sampletime"));
            transition.setId(rs.getLong("erdc_status_transition_log_id"));
            transition.setInstanceId(rs.getLong("erdc_instance_id"));
            transition.setDatetime(calendar);
            transition.setFromStateString(rs.getString("erdc_status_mnemonic_from"));
            transition.setToStateString(rs.getString("erdc_status_mnemonic_to"));
            transition.setFromSubStateString(rs.getString("erdc_sub_status_mnemonic_from"));
            transition.setToSubStateString(rs.getString("erdc_sub_status_mnemonic_to"));
            transition.setText(rs.getString("message"));
            result.add(transition);

        }

        return result;
    }

    @Override
    public String getSql() {
        // Rows from hidden configurations are dropped unless the entity has the Application
        // subtype. An instance with no configuration row or a null HIDDEN makes the comparison
        // unknown, so it is kept only through the Application branch. The where clause on
        // e.entity_id makes the left joins to entity behave as inner joins.
        return "select * from erdc_status_transition_log log left join erdc_instance ei on log.erdc_instance_id = ei.erdc_instance_id left join erdc_configuration ec on ei.configuration_id = ec.id left join entity e on ei.entity_id = e.entity_id where e.entity_id = ? and log.sampletime >= ? and log.sampletime < ? and (ec.HIDDEN <> 1 or e.entity_subtype_id = " + EntityTypes.SystemType.Application.id + ") order by log.sampletime";
    }

    /**
     * Converts a java.util.Date to a JDBC Timestamp at the same millisecond.
     */
    private Timestamp getTimestampFromDate(Date date) {
        return new Timestamp(date.getTime());
    }

    public void setRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }
}
