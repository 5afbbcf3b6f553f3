/*
 * Loads per-process CPU, memory and RSS samples for one process over a time window and returns
 * only the series the caller switched on. Callers set the instance id, process id, process name
 * and include flags through the setters, then call queryGetSeriesList, which hands this object as
 * the DatabaseWorker to a connector. doWork binds the five parameters, and processResultSet splits
 * the rows into series.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProcessChartQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    private Long processId;
    private Long erdcBaseInstanceId;
    private String processName;

    /**
     * All three flags start false, so unless at least one include setter is called the result is
     * an empty list.
     */
    private boolean includeCpu = false;
    private boolean includeRss = false;
    private boolean includeMem = false;

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        // Rows must match instance, pid and name together; ordering by sample_time keeps points
        // chronological, with start inclusive and end exclusive.
        String query = "SELECT cpu_usage, mem_used, rss, sample_time FROM performance_psinfo psinfo, performance_sample sample " +
                "WHERE sample.id = psinfo.sample_id " +
                "AND sample.erdc_id = ? AND pid = ? AND proc_name = ? AND sample_time >= ? AND sample_time < ? ORDER BY sample_time";
        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        List<Series> queryResult = connector.executeWork(this);
        return queryResult;
        
    }

    @Override
    public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        // These Long fields are unboxed by setLong, so each must be set beforehand or a
        // NullPointerException is thrown.
        stmt.setLong(1, erdcBaseInstanceId);
        stmt.setLong(2, processId);
        stmt.setString(3, processName);
        stmt.setTimestamp(4, calendarToTimestamp(start));
        stmt.setTimestamp(5, calendarToTimestamp(end));

        ResultSet rs = stmt.executeQuery();
        List<Series> results = processResultSet(rs);
        return results;
    }

    private List<Series> processResultSet(ResultSet rs) throws SQLException {
        Series cpu = new Series("cpu", "CPU Usage");
        Series mem = new Series("memory", "Memory Usage");
        Series rss = new Series("rss", "RSS Usage");

        // Every row fills all three series even when some will be dropped; getLong turns an SQL
        // NULL into 0.
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            Long cpuUsage = rs.getLong("cpu_usage");
            cpu.addDataPoint(sampleTime, cpuUsage);

            Long memUsage = rs.getLong("mem_used");
            mem.addDataPoint(sampleTime, memUsage);

            Long rssUsage = rs.getLong("rss");
            rss.addDataPoint(sampleTime, rssUsage);
        }
        List<Series> seriesList = new ArrayList<Series>();
        // Output order is fixed as cpu, rss, mem, whatever order the flags were set in.
        if (includeCpu) {
            seriesList.add(cpu);
        }
        if (includeRss) {
            seriesList.add(rss);
        }
        if (includeMem) {
            seriesList.add(mem);
        }
        return seriesList;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public void setErdcBaseInstanceId(Long erdcBaseInstanceId) {
        this.erdcBaseInstanceId = erdcBaseInstanceId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setIncludeCpu(boolean includeCpu) {
        this.includeCpu = includeCpu;
    }

    public void setIncludeMem(boolean includeMem) {
        this.includeMem = includeMem;
    }

    public void setIncludeRss(boolean includeRss) {
        this.includeRss = includeRss;
    }
}
