/*
 * Builds one chart series per CPU of the host resolved by getPerfGathererInfo, where each point is
 * that CPU's user, system and wait-I/O values added together. queryGetSeriesList builds the SQL
 * and passes this object to a QueryDatabaseConnector, which calls back into doWork. doWork binds
 * the instance and the half-open time window, groups rows by cpu_id into series, and returns the
 * series sorted by ascending CPU id.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;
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

public class MultiSystemCPUPerformanceTotalQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    @Override public List<Series> queryGetSeriesList() throws SQLException {
        getPerfGathererInfo();

        // Rows come back in sample_time order, so each CPU's series receives its points
        // chronologically.
        String query = "SELECT a.cpu_id, a.cpu_usr, a.cpu_sys, a.cpu_wio, sample_time FROM performance_cpu a INNER JOIN "
                + "performance_sample s" + DataSample.getSampleTableIndex() + " ON a.sample_id = s.id"
                + " WHERE s.id = a.sample_id"
                + " AND s.erdc_id = ?"
                + " AND s.sample_time >= ?"
                + " AND s.sample_time < ?"
                + " ORDER BY sample_time";

        QueryDatabaseConnector<List<Series>> connector  =  new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        Long instanceId = getErdcPerfInstanceIdAsLong();
        // With no performance instance the query is not run and an empty list is returned.
        if (instanceId == null) {
            return new ArrayList<Series>();
        }

        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();

        List<Series> results = processResultSet(entity, rs);
        return results;
    }

    private List<Series> processResultSet(Long entityId, ResultSet rs) throws SQLException {

        // Keyed by cpu_id so rows for the same CPU, which are interleaved across sample times,
        // land in one series.
        Map<Long, Series> seriesMap = new HashMap<Long, Series>();

        while (rs.next()) {

            String sampleTime = getSampleTimeString(rs);
            Long cpuId = rs.getLong("cpu_id");
            String value = getTotalCpu(rs);

            Series series = seriesMap.get(cpuId);
            if (series == null) {
                // The series is created the first time a CPU id appears; for example cpu_id 0
                // gives id and label "CPU 0".
                series = new Series("CPU " + cpuId, "CPU " + cpuId);
                seriesMap.put(cpuId, series);
            }

            series.addDataPoint(sampleTime, value);
        }

        return orderSeriesByCPUId(seriesMap);
    }

    /**
     * A HashMap gives no key order, so the ids are copied and sorted so that CPU 0, 1, 2 come out
     * in that order.
     */
    private List<Series> orderSeriesByCPUId(Map<Long, Series> seriesMap) {
        List<Series> results = new ArrayList<Series>();

        Set<Long> seriesKeys = seriesMap.keySet();
        List<Long> sorted = new ArrayList<Long>();
        sorted.addAll(seriesKeys);
        Collections.sort(sorted);
        for (Long id : sorted) {
            results.add(seriesMap.get(id));
        }
        return results;
    }

    /**
     * Example: cpu_usr 20, cpu_sys 5 and cpu_wio 3 give the string "28".
     */
    private String getTotalCpu(ResultSet rs) throws SQLException {
        long usr = rs.getLong("cpu_usr");
        long sys = rs.getLong("cpu_sys");
        long wio = rs.getLong("cpu_wio");

        long result = usr + sys + wio;

        return Long.toString(result);
    }
}
