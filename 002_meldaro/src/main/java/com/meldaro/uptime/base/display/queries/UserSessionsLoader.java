/*
 * Builds one chart series of total user sessions per sample time for one performance ERDC instance
 * in the report window. The SQL sums session_count over all rows that share a sample time and
 * orders the groups by time. buildResult turns each grouped row into one data point.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserSessionsLoader extends AdhocReportQuery {

    @Override
    public String getSql() {
        return " SELECT performance_sample.sample_time, sum(session_count) as sessions "
                + "FROM  performance_who "
                + " Inner Join performance_sample on performance_sample.id = sample_id "
                + "WHERE performance_sample.erdc_id = ? AND performance_sample.sample_time >= ? AND performance_sample.sample_time < ? "
                + " Group by performance_sample.sample_time "
                + " order by performance_sample.sample_time";
        }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The instance id, start and end come from inherited report query state. The window
        // includes start and excludes end.
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        // The series is created even when no rows match, so the result is always a one-element
        // list, possibly with no points.
        Series sessions = new Series("sessions",
                lookupParamShortDescription("cpustats", "sessions"));
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            Long sessionCount = rs.getLong("sessions");
            if (sessionCount == null) {
                sessionCount = 0L;
            }
            sessions.addDataPoint(sampleTime, sessionCount);
        }
        List<Series> dataResults = new ArrayList<Series>();
        dataResults.add(sessions);
        return dataResults;
    }
}
