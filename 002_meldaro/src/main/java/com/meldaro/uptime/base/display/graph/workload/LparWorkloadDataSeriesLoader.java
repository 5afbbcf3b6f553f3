/*
 * Loads LPAR workload samples for one host over a half-open time range. The SQL joins samples to
 * their workload rows, ordered by sample time. buildResult groups consecutive rows into DataSample
 * objects holding the sample time and one LparWorkload per row. The entity id and both calendars
 * must be set before execution.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.erdc.lpar.LparWorkload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LparWorkloadDataSeriesLoader extends JdbcQuery<List<DataSample>> {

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
        stmt.setLong(3, entityId);
    }

    @Override
    protected List<DataSample> buildResult(ResultSet rs) throws SQLException {
        DataSample currentSample = null;
        Long currentId = null;
        List<DataSample> samples = new ArrayList<DataSample>();
        while (rs.next()) {
            Long id = rs.getLong(1);
            // A new DataSample starts when the sample id changes between consecutive rows. The id
            // of the current sample is kept locally for the check.
            if (currentSample == null || !id.equals(currentId)) {
                currentId = id;
                currentSample = new DataSample();
                // Only the time is stored on the sample, not its id.
                currentSample.setSampleTime(rs.getTimestamp(2));
                samples.add(currentSample);
            }
            LparWorkload workload = new LparWorkload();
            // The indexes follow this SELECT list, where the network rate comes before the disk
            // rate, in the opposite order to the ESX query.
            workload.setLparId(rs.getLong(3));
            workload.setInstanceName(rs.getString(4));
            workload.setEntitlement(rs.getDouble(5));
            workload.setCpuUsage(rs.getDouble(6));
            workload.setUsedMemory(rs.getLong(7));
            workload.setNetworkIORate(rs.getLong(8));
            workload.setDiskIORate(rs.getLong(9));
            currentSample.addLparWorkload(workload);
        }
        return samples;
    }

    @Override
    public String getSql() {
        // With start 10:00 and end 11:00, a sample at exactly 11:00 falls outside the range.
        return "SELECT sample.id, sample.sample_time, " + " lpar_id, instance_name, entitlement, cpu_usage, used_memory, network_io_rate, disk_io_rate" + " FROM performance_sample sample INNER JOIN performance_lpar_workload ON sample_id = sample.id" + " WHERE sample_time >= ? AND sample_time < ? AND uptimehost_id = ? ORDER BY sample.sample_time";
    }

}
