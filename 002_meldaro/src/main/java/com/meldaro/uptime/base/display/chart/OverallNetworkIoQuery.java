/*
 * Totals received and sent bytes across all network interfaces of one performance host at each
 * sample time within the inherited window, producing a receive series and a send series in that
 * order.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OverallNetworkIoQuery extends AdhocReportQuery {

    @Override
    public String getSql() {
        // The GROUP BY folds every interface row of a sample into one row; rows are ordered by
        // time, and the end bound is exclusive.
        return "SELECT SUM(n.in_bytes) totalIn, SUM(n.out_bytes) totalOut, s.sample_time "
                + "FROM performance_network n, performance_sample s "
                + "WHERE s.id = n.sample_id "
                + "AND s.erdc_id = ? "
                + "AND s.sample_time >= ? "
                + "AND s.sample_time < ? "
                + "  GROUP BY s.sample_time "
                + "ORDER BY s.sample_time";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Binding order must match the placeholders: host id, window start, window end.
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        Series inBytes = new Series("inBytes", "Receive Rate");
        Series outBytes = new Series("outBytes", "Send Rate");

        while (rs.next()) {
            String sampleTime = dateFormatter.getSampleTimeString(rs);
            Long totalIn = rs.getLong("totalIn");
            Long totalOut = rs.getLong("totalOut");
            // A SQL NULL sum arrives from getLong as 0, so every sample still yields a point in
            // both series.
            inBytes.addDataPoint(sampleTime, totalIn);
            outBytes.addDataPoint(sampleTime, totalOut);
        }

        List<Series> results = new ArrayList<>();
        results.add(inBytes);
        results.add(outBytes);
        return results;
    }
}
