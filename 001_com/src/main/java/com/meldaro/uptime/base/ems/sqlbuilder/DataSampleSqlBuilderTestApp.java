/*
 * Manual runner, started from main, that sends a hand-written version of the time-window sample
 * query over the mdc link through a live session. It prints every row from the last five minutes.
 * It has no test methods and reports results and errors only on standard error.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class DataSampleSqlBuilderTestApp extends TestCase {

    public static void main(String args[]) {
        Session session = SessionManager.getSession();
        // The same -3.0 hour adjustment as the builder test, written in directly rather than
        // derived from a time zone.
        String timeZoneOffset = "-3.0";
        // Selected times get the adjustment subtracted while both bounds get it added, matching
        // DataSampleSqlBuilder's output.
        String sql = new StringBuilder()
            .append("select id,  sample_time -(").append(timeZoneOffset).append(")/24")
            .append(" from performance_sample@mdc")
            .append(" where sample_time > ? +(").append(timeZoneOffset).append(")/24 and sample_time <= ? +(").append(timeZoneOffset).append(")/24")
            .toString();
        DataSampleSqlBuilderTestApp app = new DataSampleSqlBuilderTestApp();
        app.runTimeBoundedSqlWithReplicationGroupId(sql, session);
    }

    public void runTimeBoundedSqlWithReplicationGroupId(String sql, Session session) {
        PreparedStatement stmt = null;
        try {
            // The window runs from five minutes ago to now, bound in that order to the two
            // placeholders.
            Calendar fiveMinsAgo = Calendar.getInstance();
            fiveMinsAgo.add(Calendar.MINUTE, -5);
            System.err.println(sql);
            stmt = session.connection().prepareStatement(sql);
            Timestamp startTimestamp = new Timestamp(fiveMinsAgo.getTimeInMillis());
            stmt.setTimestamp(1, startTimestamp);
            Timestamp now = new Timestamp(new Date().getTime());
            stmt.setTimestamp(2, now);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                System.err.println();
                System.err.println("id: " + rs.getLong(1));
                // Column 2 is the shifted sample_time.
                System.err.println("timestamp: " + rs.getTimestamp(2));
            }
        } catch (Exception e) {
            Debug.printStackTrace(e);
        } finally {
            closeStatement(stmt);
        }
    }

    /**
     * The null check covers a failure before prepareStatement assigned stmt, and a failure on
     * close is only printed.
     */
    protected void closeStatement(PreparedStatement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

}
