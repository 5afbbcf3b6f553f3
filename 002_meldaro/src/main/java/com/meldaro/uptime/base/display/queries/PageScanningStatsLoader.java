/*
 * Loads paging activity for one performance-monitored host over a time window and turns it into
 * six chart series. getSql selects the paging rates of each sample joined to its sample time, and
 * bindVariables fills in the host id and the start and end bounds. buildResult then walks the rows
 * in time order and adds one point per row to each series. The series labels come from parameter
 * descriptions looked up in the cpustats group.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PageScanningStatsLoader extends AdhocReportQuery {
    @Override
    public String getSql() {
        // The window is half-open: a sample at exactly start is included and one at exactly end is
        // not, so adjacent windows never share a sample. Ordering by sample time is what puts each
        // series' points in chronological order.
        return "SELECT performance_sample.sample_time, pg_out_sec, ppg_out_sec, pg_free_sec, pg_scan_sec, pg_in_sec, ppg_in_sec " +
                "FROM  performance_aggregate " +
                "Inner Join performance_sample on performance_sample.id = performance_aggregate.sample_id " +
                "WHERE performance_sample.erdc_id = ?  " +
                "AND performance_sample.sample_time >= ? " +
                "AND performance_sample.sample_time < ?" +
                " order by performance_sample.sample_time";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Parameter indexes follow the three placeholders in getSql: host id, then start, then
        // end.
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        String paramGroup = "cpustats";

        // Each series pairs an internal key with a display label, and the last argument to the
        // lookup is a default label text.
        Series pg_out = new Series("pgout", lookupParamShortDescription(paramGroup, "pg_out_s", "pg out/s"));
        Series ppg_out = new Series("ppgout", lookupParamShortDescription(paramGroup, "ppg_out_s", "ppg out/s"));
        Series pg_free = new Series("pgfree", lookupParamShortDescription(paramGroup, "pg_free_s", "pg free/s"));
        Series pg_scan = new Series("pgscan", lookupParamShortDescription(paramGroup, "pg_scan_s", "pg scan/s"));
        Series pg_in = new Series("pgin", lookupParamShortDescription(paramGroup, "pg_in_s", "pg in/s"));
        Series ppg_in = new Series("ppgin", lookupParamShortDescription(paramGroup, "ppg_in_s", "ppg in/s"));

        // Every row feeds all six series with the same sample time, so the series stay aligned
        // point for point; a SQL NULL rate is read by getDouble as 0.
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);

            pg_out.addDataPoint(sampleTime, rs.getDouble("pg_out_sec"));
            ppg_out.addDataPoint(sampleTime, rs.getDouble("ppg_out_sec"));
            pg_free.addDataPoint(sampleTime, rs.getDouble("pg_free_sec"));
            pg_scan.addDataPoint(sampleTime, rs.getDouble("pg_scan_sec"));
            pg_in.addDataPoint(sampleTime, rs.getDouble("pg_in_sec"));
            ppg_in.addDataPoint(sampleTime, rs.getDouble("ppg_in_sec"));
        }

        // This list order sets the order of series in the result.
        List<Series> results = new ArrayList<Series>();
        results.add(pg_out);
        results.add(ppg_out);
        results.add(pg_free);
        results.add(pg_scan);
        results.add(pg_in);
        results.add(ppg_in);

        return results;
    }
}
