/*
 * Loads ESX workload samples for one host over a half-open time range. The SQL joins samples to
 * their per-instance workload rows, ordered by sample time. buildResult groups consecutive rows
 * into DataSample objects, each carrying the sample id, the time and one EsxWorkload per row. The
 * entity id and both calendars must be set before execution.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EsxWorkloadDataSeriesLoader extends JdbcQuery<List<DataSample>> {

    private Long entityId;
    private Calendar start;
    private Calendar end;

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Bind order is start, end, host id, matching the placeholders in getSql.
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
        // A null entityId fails on unboxing, so setEntityId is required.
        stmt.setLong(3, entityId);
    }

    @Override
    protected List<DataSample> buildResult(ResultSet rs) throws SQLException {
        DataSample currentSample = null;
        List<DataSample> samples = new ArrayList<DataSample>();
        while (rs.next()) {
            // JDBC getLong returns 0 for SQL NULL, so a null id would group as 0.
            Long id = rs.getLong(1);
            // Rows from one sample are adjacent because of the sample_time ordering, so a change
            // of id starts a new sample. This assumes distinct samples do not share an identical
            // time. The new DataSample takes the row's id, so the comparison sees the current
            // sample's id.
            if (currentSample == null || !id.equals(currentSample.getId())) {
                currentSample = new DataSample();
                currentSample.setId(id);
                currentSample.setSampleTime(rs.getTimestamp(2));
                samples.add(currentSample);
            }
            // Each row adds one workload. For example, three instance rows for one sample give
            // that sample three entries.
            EsxWorkload workload = buildEsxWorkload(rs);
            currentSample.addEsxWorkLoad(workload);
        }
        return samples;
    }

    private EsxWorkload buildEsxWorkload(ResultSet rs) throws SQLException {
        EsxWorkload workload = new EsxWorkload();
        // Column indexes follow the SELECT list order, so changing that list means changing these
        // reads.
        workload.setLegacyUuid(rs.getString(3));
        workload.setInstanceName(rs.getString(4));
        workload.setCpuUsageMhz(rs.getLong(5));
        workload.setUsedMemory(rs.getLong(6));
        workload.setDiskIORate(rs.getLong(7));
        workload.setNetworkIORate(rs.getLong(8));
        workload.setPercentReady(rs.getDouble(9));
        workload.setPercentUsed(rs.getDouble(10));
        return workload;
    }

    @Override
    public String getSql() {
        // The range is half-open: with start 10:00 and end 11:00, a sample at 10:00 is included
        // and one at 11:00 is not.
        return "SELECT sample.id, sample.sample_time, " + " uuid, instance_name, cpu_usage_mhz, memory, disk_io_rate, " + " network_io_rate, percent_ready, percent_used " + " FROM performance_sample sample INNER JOIN performance_esx3_workload esx3 ON sample_id = sample.id" + " WHERE sample_time >= ? AND sample_time < ? AND uptimehost_id = ? ORDER BY sample.sample_time";
    }

}
