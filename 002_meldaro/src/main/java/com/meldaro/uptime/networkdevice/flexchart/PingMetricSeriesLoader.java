package com.meldaro.uptime.networkdevice.flexchart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Loads one ping metric column for an entity across a time window as a single series.
 */
public class PingMetricSeriesLoader extends JdbcQuery<Series> {
    private final Long entityId;
    private final String columnName;
    private final String seriesName;
    private final Calendar start;
    private final Calendar end;

    public PingMetricSeriesLoader(Long entityId, String columnName, String seriesName, Calendar start, Calendar end) {
        this.entityId = entityId;
        this.columnName = columnName;
        this.seriesName = seriesName;
        this.start = start;
        this.end = end;
    }

    @Override
    protected Series buildResult(ResultSet rs) throws SQLException {
        // The series name is used for both of the constructor's name arguments.
        Series result = new Series(seriesName,seriesName);
        while(rs.next())
        {
            Timestamp sampleTime = rs.getTimestamp("sample_time");
            // getDouble returns 0 for SQL NULL, so missing samples plot as zero rather than gaps.
            double value = rs.getDouble(columnName);

            result.addDataPoint(sampleTime, value);
        }

        return result;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setLong unboxes entityId, so a null id throws here.
        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    public String getSql() {
        // columnName is concatenated into the SQL unescaped. BETWEEN includes both ends, unlike
        // the half-open windows of the graph loaders.
        return "SELECT s.sample_time, p." + columnName
                + " FROM net_device_perf_sample s INNER JOIN net_device_perf_ping p ON s.id = p.sample_id"
                + " WHERE entity_id = ? AND sample_time BETWEEN ? AND ?";
    }
}
