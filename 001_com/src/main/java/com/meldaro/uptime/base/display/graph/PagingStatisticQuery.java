/*
 * Builds the paging-rate series for one performance gatherer over the report's time window, for
 * graphing. queryGetSeriesList writes SQL that joins performance_aggregate to performance_sample.
 * It calls getPerfGathererInfo and then hands this object to a QueryDatabaseConnector as its
 * DatabaseWorker. doWork binds the gatherer id and the start and end times, and adds one point per
 * row to each series. The windows flag decides whether five or ten series are built and filled.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PagingStatisticQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    /**
     * When true, only the five series created before the if block exist. The default false builds
     * all ten, so setWindows must be called before querying to get the shorter set.
     */
    private boolean windows;

    public List<Series> queryGetSeriesList() throws SQLException {
        // The window is half-open (start inclusive, end exclusive). Ordering by sample_time makes
        // each series receive its points in time order.
        String query = "SELECT s.sample_time, a.pg_out_sec, a.ppg_out_sec," +
                "  a.pg_free_sec,  a.pg_scan_sec,  a.atch_sec,  a.pg_in_sec," +
                "  a.ppg_in_sec, a.pflt_sec, a.vflt_sec, a.slock_sec" +
                " FROM performance_aggregate a" +
                " INNER JOIN performance_sample s on s.id = a.sample_id" +
                " where s.erdc_id = ? and s.sample_time >= ? AND s.sample_time < ?" +
                " order by s.sample_time";
        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        getPerfGathererInfo();
        return connector.executeWork(this);
    }

    public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        List<Series> result = new ArrayList<Series>();
        stmt.setString(1, getErdcPerfInstanceId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));

        // Series enter the result list in creation order: ppg_out, pg_free, atch, ppg_in and vflt,
        // then pg_out, pg_in, pg_scan, pflt and slock when not windows.
        Series ppgOut = initializeSeries(result, "ppg_out_s");
        Series pgFree = initializeSeries(result, "pg_free_s");
        Series atch = initializeSeries(result, "atch_s");
        Series ppgIn = initializeSeries(result, "ppg_in_s");
        Series vflt = initializeSeries(result, "vflt_s");
        // These stay null when windows is true, so the guard in the row loop must match this one
        // or addPointToSeries would dereference null.
        Series pgOut = null, pgIn = null, pgScan = null, pflt = null, slock = null;
        if (!windows) {
            pgOut = initializeSeries(result, "pg_out_s");
            pgIn = initializeSeries(result, "pg_in_s");
            pgScan = initializeSeries(result, "pg_scan_s");
            pflt = initializeSeries(result, "pflt_s");
            slock = initializeSeries(result, "slock_s");
        }

        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            // Every series gets a point for this row, all sharing the same sample time string.
            String sampleTime = getSampleTimeString(rs);
            addPointToSeries(sampleTime, rs, ppgOut, "ppg_out_sec");
            addPointToSeries(sampleTime, rs, pgFree, "pg_free_sec");
            addPointToSeries(sampleTime, rs, atch, "atch_sec");
            addPointToSeries(sampleTime, rs, ppgIn, "ppg_in_sec");
            addPointToSeries(sampleTime, rs, vflt, "vflt_sec");
            if (!windows) {
                addPointToSeries(sampleTime, rs, pgOut, "pg_out_sec");
                addPointToSeries(sampleTime, rs, pgScan, "pg_scan_sec");
                addPointToSeries(sampleTime, rs, pgIn, "pg_in_sec");
                addPointToSeries(sampleTime, rs, pflt, "pflt_sec");
                addPointToSeries(sampleTime, rs, slock, "slock_sec");
            }
        }
        return result;
    }

    private void addPointToSeries(String sampleTime, ResultSet rs, Series series, String columnName) throws SQLException {
        // getDouble returns 0 for an SQL NULL, so a missing value becomes a zero point rather than
        // a gap.
        series.addDataPoint(sampleTime, rs.getDouble(columnName));
    }

    private Series initializeSeries(List<Series> result, String parameterName) {
        Series series = new Series();
        series.setFriendlyName(loadShortDescription(parameterName));
        result.add(series);
        return series;
    }

    private String loadShortDescription(String parameterName) {
        // Descriptions come from the cpustats group and are keyed by the "_s" names, not by the
        // "_sec" column names used in the SQL.
        return lookupParamShortDescription("cpustats", parameterName, parameterName);
    }

    public void setWindows(boolean value) {
        windows = value;
    }
}
