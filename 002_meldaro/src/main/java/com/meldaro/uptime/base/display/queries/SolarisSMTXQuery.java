/*
 * Loads per-CPU smtx counts for one host over a time window and returns one series per CPU id.
 * Rows come back in sample-time order and are bucketed into a map by cpu_id, with a series
 * labelled CPU n created the first time an id appears. The map is then emptied into a list sorted
 * by ascending CPU id.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SolarisSMTXQuery extends AdhocReportQuery {
    @Override
    public String getSql() {
        return "SELECT a.cpu_id, a.smtx, sample_time " +
                "FROM performance_cpu a " +
                "INNER JOIN performance_sample s ON a.sample_id = s.id " +
                "WHERE s.id = a.sample_id " +
                "AND s.uptimehost_id = ? " +
                "AND s.sample_time >= ? " +
                "AND s.sample_time < ? " +
                "ORDER BY sample_time";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The host is bound by the entity id directly against uptimehost_id, unlike
        // PageScanningStatsLoader, which binds a performance instance id.
        stmt.setLong(1, entity);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        Map<Long,Series> seriesMap = new HashMap<Long,Series>();

        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);

            Long cpuId = rs.getLong("cpu_id");
            String value = getSmtx(rs);

            Series series = seriesMap.get(cpuId);

            if (series == null) {
                series = new Series("CPU " + cpuId, "CPU " + cpuId);
                seriesMap.put(cpuId, series);
            }

            series.addDataPoint(sampleTime, value);
        }
            
        return orderSeriesByCPUId(seriesMap);
    }

    private List<Series> orderSeriesByCPUId(Map<Long, Series> seriesMap) {
        List<Series> results = new ArrayList<Series>();

        // HashMap keys have no order, so the ids are copied out and sorted; CPUs 2, 0 and 1 come
        // back as CPU 0, CPU 1, CPU 2.
        Set<Long> seriesKeys = seriesMap.keySet();
        List<Long> sorted = new ArrayList<Long>();
        sorted.addAll(seriesKeys);
        Collections.sort(sorted);

        for (Long id : sorted) {
            results.add(seriesMap.get(id));
        }

        return results;
    }

    private String getSmtx(ResultSet rs) throws SQLException {
        // smtx is read as a whole number and turned into text for the data point; a SQL NULL
        // becomes "0".
        long smtx = rs.getLong("smtx");
        return Long.toString(smtx);
    }
}
