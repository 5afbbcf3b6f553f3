/*
 * Counts the performance samples stored after a cutoff set a given number of minutes before now.
 * getSql supplies a count query with one timestamp parameter, and doWork binds the cutoff and
 * reads the count.
 */
package com.meldaro.uptime.support;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

public class RecentSampleCountLoader extends JdbcExecutor<Integer> {

    private int minutesAgo;

    @Override
    public Integer doWork(PreparedStatement stmt) throws SQLException {
        stmt.setTimestamp(1, sinceWhen());
        ResultSet rs = stmt.executeQuery();
        // A count query yields one row, so null is returned only when no row comes back.
        if (rs.next())
            return rs.getInt(1);
        return null;
    }

    private Timestamp sinceWhen() {
        Calendar cal = Calendar.getInstance();
        // With minutesAgo 60 at 10:30 the cutoff is 09:30; if minutesAgo was never set it is 0,
        // and the cutoff is now.
        cal.add(Calendar.MINUTE, -minutesAgo);
        ReportDateFormatter fmt = new ReportDateFormatter();
        Timestamp ts = fmt.calendarToTimestamp(cal);
        return ts;
    }

    public void setMinutesAgo(int minutesAgo) {
        this.minutesAgo = minutesAgo;
    }

    @Override
    public String getSql() {
        return "select count(*) from performance_sample where sample_time > ?";
    }
}
