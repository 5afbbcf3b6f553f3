/*
 * Loads per-CPU usage rows for one performance collector in the half-open window [start, end) and
 * turns them into one chart series per CPU. Each point is the sum of user, system and wait-IO
 * values. getSql supplies the statement and bindVariables fills in the collector id and both
 * bounds. buildResult groups rows by cpu_id and returns the series sorted by CPU id. Rows arrive
 * ordered by sample_time, so each series gets its points in time order.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiSystemCPUPerformanceTotalQuery extends AdhocReportQuery {

    @Override
    public String getSql() {
        // The text from DataSample.getSampleTableIndex() is placed right after the sample table
        // alias s. The lower time bound is inclusive and the upper one is exclusive.
        return "SELECT a.cpu_id, a.cpu_usr, a.cpu_sys, a.cpu_wio, sample_time"
                + " FROM performance_cpu a INNER JOIN performance_sample s"
                + DataSample.getSampleTableIndex()
                + " ON a.sample_id = s.id"
                + " WHERE s.id = a.sample_id"
                + " AND s.erdc_id = ?"
                + " AND s.sample_time >= ?"
                + " AND s.sample_time < ?"
                + " ORDER BY sample_time";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Bind order must match the placeholders: collector id first, then start, then end.
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        // A HashMap keeps no order, so orderSeriesByCPUId sorts the keys before returning.
        Map<Long, Series> seriesMap = new HashMap<Long, Series>();
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            Long cpuId = rs.getLong("cpu_id");
            String value = getTotalCpu(rs);
            Series series = seriesMap.get(cpuId);
            if (series == null) {
                // The series is created on the first row for a CPU, so cpu_id 2 gives the name and
                // label "CPU 2".
                series = new Series("CPU " + cpuId, "CPU " + cpuId);
                seriesMap.put(cpuId, series);
            }
            series.addDataPoint(sampleTime, value);
        }
        return orderSeriesByCPUId(seriesMap);
    }

    private List<Series> orderSeriesByCPUId(Map<Long, Series> seriesMap) {
        List<Series> results = new ArrayList<Series>();
        Set<Long> seriesKeys = seriesMap.keySet();
        List<Long> sorted = new ArrayList<Long>();
        sorted.addAll(seriesKeys);
        // The sort is numeric on Long, so ids 10, 2, 0 come out as 0, 2, 10 rather than in string
        // order.
        Collections.sort(sorted);
        for (Long id : sorted) {
            results.add(seriesMap.get(id));
        }
        return results;
    }

    private String getTotalCpu(ResultSet rs) throws SQLException {
        long usr = rs.getLong("cpu_usr");
        long sys = rs.getLong("cpu_sys");
        long wio = rs.getLong("cpu_wio");
        // Worked example: usr 30, sys 12 and wio 5 give the text "47".
        long result = usr + sys + wio;
        return Long.toString(result);
    }
}
