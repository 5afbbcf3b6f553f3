/*
 * Loads ESX workload rows joined to their performance sample time for a set of host ids within a
 * time window, and maps each row into an EsxWorkloadSample. Callers must set start, end and the
 * entity list before the query runs: getSql reads the list and bindVariables reads both calendars.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.esx.EsxWorkloadSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EsxWorkloadSampleLoader extends JdbcQuery<List<EsxWorkloadSample>> {

    /**
     * The window is half-open: rows with start <= sample_time < end are selected.
     */
    private Calendar start;
    private Calendar end;

    protected List<Long> entityList;

    @Override
    public String getSql() {

        // The ids are inlined into the SQL rather than bound. For example, [4, 7] gives "in(4,
        // 7)".
        String selectedSql = listAsCommaString(entityList);

        return " select workload.uuid, " + 
        		  "workload.instance_name, " +
        		  "workload.cpu_usage_mhz, " +
        		  " workload.memory, " +
        		  "workload.network_io_rate, " +
        		  "workload.disk_io_rate, " + 
        		  " workload.percent_ready, " +
        		  "workload.percent_used, " + 
        		  " workload.sample_id, " +
        		  "sample.sample_time " + 
        		  " from performance_esx3_workload workload " +
        		  "left join performance_sample sample " +
        		  "on sample.id = workload.sample_id " + 
        		  " where sample.sample_time >= ? and "
               + " sample.sample_time < ? " + "and " + "uptimehost_id in("
               + selectedSql + ") order by sample.sample_time";
    }

    public String listAsCommaString(List<Long> list) {
        return Imploder.implode(", ", list);
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The indexes 1 and 2 match the two ? placeholders for the start and end of the window, in
        // that order.
        stmt.setTimestamp(1, new Timestamp(start.getTimeInMillis()));
        stmt.setTimestamp(2, new Timestamp(end.getTimeInMillis()));

    }

    @Override
    protected List<EsxWorkloadSample> buildResult(ResultSet rs) throws SQLException {
        List<EsxWorkloadSample> workloadSamples = new ArrayList<EsxWorkloadSample>();

        // Rows arrive ordered by sample_time, and that order is kept in the returned list.
        while (rs.next()) {
            EsxWorkloadSample sample = createSample(rs);
            workloadSamples.add(sample);
        }
        return workloadSamples;
    }

    private EsxWorkloadSample createSample(ResultSet rs) throws SQLException {
        EsxWorkload workload = createWorkload(rs);
        EsxWorkloadSample workloadSample = new EsxWorkloadSample();

        workloadSample.setEsxworkload(workload);
        workloadSample.setSampletime(rs.getTimestamp("sample_time"));
        return workloadSample;
    }

    private EsxWorkload createWorkload(ResultSet rs) throws SQLException {
        EsxWorkload workload = new EsxWorkload();

        workload.setLegacyUuid(getUuid(rs));
        workload.setInstanceName(getNameForSeries(rs));

        // Following JDBC, getLong and getDouble return 0 for an SQL NULL, so missing metrics show
        // up as zeros.
        workload.setCpuUsageMhz(rs.getLong("cpu_usage_mhz"));
        workload.setUsedMemory(rs.getLong("memory"));
        workload.setNetworkIORate(rs.getLong("network_io_rate"));
        workload.setDiskIORate(rs.getLong("disk_io_rate"));
        workload.setPercentReady(rs.getDouble("percent_ready"));
        workload.setPercentUsed(rs.getDouble("percent_used"));
        workload.setSampleId(rs.getLong("sample_id"));
        return workload;
    }

    /**
     * Protected so that a subclass can read the uuid and series name from other columns.
     */
    protected String getUuid(ResultSet rs) throws SQLException {
        return rs.getString("uuid");
    }

    protected String getNameForSeries(ResultSet rs) throws SQLException {
        return rs.getString("instance_name");
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public void setEntityList(List<Long> entityList) {
        this.entityList = entityList;
    }

}
