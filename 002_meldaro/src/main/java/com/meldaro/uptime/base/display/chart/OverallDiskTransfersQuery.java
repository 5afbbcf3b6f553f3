/*
 * Builds one chart series of total disk transfers per second for one performance host, summing
 * rw_sec over every disk row that shares a sample time. The window, host id, date formatting and
 * timestamp conversion come from AdhocReportQuery.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OverallDiskTransfersQuery extends AdhocReportQuery {

    @Override
    public String getSql() {
        // The window is half-open, start inclusive and end exclusive, and rows come back in time
        // order so points are added chronologically.
        return "SELECT SUM(d.rw_sec) totalTransfer, s.sample_time "
                + "FROM performance_disk d, performance_sample s "
                + "WHERE s.id = d.sample_id "
                + "AND s.erdc_id = ? "
                + "AND s.sample_time >= ? "
                + "AND s.sample_time < ? "
                + "  GROUP BY s.sample_time "
                + "ORDER BY s.sample_time";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Indices follow the placeholder order in getSql: host id, then start, then end.
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        Series diskTransfer = new Series("diskTransfer", "Transfers/sec");

        while (rs.next()) {
            String sampleTime = dateFormatter.getSampleTimeString(rs);
            Long totalTransfer = rs.getLong("totalTransfer");
            diskTransfer.addDataPoint(sampleTime, totalTransfer);
        }

        List<Series> results = new ArrayList<>();
        results.add(diskTransfer);
        return results;
    }
}
