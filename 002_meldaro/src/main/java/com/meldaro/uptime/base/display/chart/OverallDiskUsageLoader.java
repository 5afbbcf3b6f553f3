/*
 * Summarises file-system capacity for one performance host: for each sample time it sums total
 * size and used space across all file systems and returns them as two series, total first and used
 * second. The inherited start, end, host id and formatter drive the query.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OverallDiskUsageLoader extends AdhocReportQuery {

    @Override
    public String getSql() {
        // Grouping by sample time collapses every file-system row of one sample into a single
        // point; the window includes start and excludes end.
        return "SELECT sum(f.total_size) total, sum(f.space_used) used, s.sample_time "
                + " FROM performance_fscap f, performance_sample s "
                + " WHERE  f.sample_id = s.id "
                + "    and s.erdc_id = ? "
                + "AND s.sample_time >= ? "
                + "AND s.sample_time < ? "
                + "GROUP BY s.sample_time "
                + "ORDER BY s.sample_time";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        Series totalSeries = new Series("total", "Total (kB)");
        Series usedSeries = new Series("used", "Used (kB)");

        while (rs.next()) {
            String sampleTime = dateFormatter.getSampleTimeString(rs);
            Long total = rs.getLong("total");
            Long used = rs.getLong("used");
            // Both series get a point at every sample time, so they have equal length and matching
            // x values; a SQL NULL sum is read by getLong as 0.
            usedSeries.addDataPoint(sampleTime, used);
            totalSeries.addDataPoint(sampleTime, total);
        }

        List<Series> results = new ArrayList<>();
        results.add(totalSeries);
        results.add(usedSeries);
        return results;
    }
}
