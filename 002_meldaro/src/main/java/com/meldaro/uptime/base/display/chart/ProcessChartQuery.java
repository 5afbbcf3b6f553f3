/*
 * Reads the CPU, memory and RSS samples of one process, matched by host instance id, pid and
 * process name within the inherited time window, and returns only the series whose include flags
 * are set. Callers set the three identifiers and the wanted flags before the inherited query runs
 * getSql, bindVariables and buildResult.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProcessChartQuery extends AdhocReportQuery {
    private Long processId;
    private Long erdcBaseInstanceId;
    private String processName;

    /**
     * All flags default to false, so without a setter call the result list is empty even when rows
     * exist.
     */
    private boolean includeCpu = false;
    private boolean includeRss = false;
    private boolean includeMem = false;

    @Override
    public String getSql() {
        return "SELECT cpu_usage, mem_used, rss, sample_time FROM performance_psinfo psinfo, performance_sample sample "
                + "WHERE sample.id = psinfo.sample_id "
                + "AND sample.erdc_id = ? "
                + "AND pid = ? "
                + "AND proc_name = ? "
                + "AND sample_time >= ? "
                + "AND sample_time < ? "
                + "ORDER BY sample_time";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // erdcBaseInstanceId and processId are unboxed here, so either left null throws a
        // NullPointerException; a null processName binds SQL NULL, which an equality test never
        // matches.
        stmt.setLong(1, erdcBaseInstanceId);
        stmt.setLong(2, processId);
        stmt.setString(3, processName);
        stmt.setTimestamp(4, calendarToTimestamp(start));
        stmt.setTimestamp(5, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        Series cpu = new Series("cpu", "CPU Usage");
        Series mem = new Series("memory", "Memory Usage");
        Series rss = new Series("rss", "RSS Usage");
        // All three series are filled for every row regardless of the flags; filtering happens
        // only after the loop.
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            Long cpuUsage = rs.getLong("cpu_usage");
            cpu.addDataPoint(sampleTime, cpuUsage);
            Long memUsage = rs.getLong("mem_used");
            mem.addDataPoint(sampleTime, memUsage);
            Long rssUsage = rs.getLong("rss");
            rss.addDataPoint(sampleTime, rssUsage);
        }

        List<Series> seriesList = new ArrayList<>();
        // The list order is fixed as CPU, RSS, memory, not the order of the columns or of the
        // setters.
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
