/*
 * Counts performance samples whose sample time falls after a cutoff of a set number of minutes
 * before the moment the query variables are bound.
 */
package com.meldaro.uptime.support;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

/*
 * Return a count of performance samples that have been written to the db within the last X minutes.
 */
public class RecentSampleCountLoader extends JdbcQuery<Integer> {

    /**
     * Defaults to 0, which puts the cutoff at the current time.
     */
    private int minutesAgo;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setTimestamp(1, sinceWhen());
    }

    /*
     * Return a time X minutes ago. 
     */
    private Timestamp sinceWhen() {
        Calendar cal = Calendar.getInstance();
        // With minutesAgo = 15 and a bind at 10:30, the cutoff becomes 10:15.
        cal.add(Calendar.MINUTE, -minutesAgo);
        ReportDateFormatter fmt = new ReportDateFormatter();
        return fmt.calendarToTimestamp(cal);
    }

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        if (rs.next()) {
            return rs.getInt(1);
        }
        // Null only when the result set has no row at all.
        return null;
    }

    public void setMinutesAgo(int minutesAgo) {
        this.minutesAgo = minutesAgo;
    }

    @Override
    public String getSql() {
        return "select count(*) from performance_sample where sample_time > ?";
    }
}
