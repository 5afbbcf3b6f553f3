/*
 * Reads the smtx counter of every CPU of one host within the report window and returns one Series
 * per CPU, ordered by CPU id. queryGetSeriesList hands the SQL to a connector with this object as
 * the worker. doWork binds the inherited entity, start and end. processResultSet then groups the
 * rows by cpu_id, and orderSeriesByCPUId sorts the groups.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SolarisSMTXQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {
    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        String query = "SELECT a.cpu_id, a.smtx, sample_time FROM performance_cpu a " +
            "INNER JOIN performance_sample s ON a.sample_id = s.id " +
            "WHERE s.id = a.sample_id AND s.uptimehost_id = ? " +
            "AND s.sample_time >= ? AND s.sample_time < ? ORDER BY sample_time";
        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override
    public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entity);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();
        List<Series> results = processResultSet(entity, rs);
        return results;
    }

    private List<Series> processResultSet(Long entityId, ResultSet rs) throws SQLException {
        // A Series is created on the first row of each cpu_id and named CPU plus the id. Because
        // the query orders by sample_time, each Series receives its points in time order.
        Map<Long, Series> seriesMap = new HashMap<Long, Series>();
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
        Set<Long> seriesKeys = seriesMap.keySet();

        List<Long> sorted = new ArrayList<Long>();
        sorted.addAll(seriesKeys);
        // A HashMap keeps no key order, so the ids are sorted numerically: rows for CPUs 2, 0 and
        // 1 yield CPU 0, CPU 1, CPU 2.
        Collections.sort(sorted);

        for (Long id : sorted) {
            results.add(seriesMap.get(id));
        }
        return results;
    }

    private String getSmtx(ResultSet rs) throws SQLException {
        // getLong returns 0 for a SQL NULL, so a missing smtx shows as "0" rather than null.
        long smtx = rs.getLong("smtx");
        return Long.toString(smtx);
    }
}
