/*
 * Loads per-disk I/O samples for one host in a time window and turns each row into six metric
 * values in the shared series container, grouped by disk name. Only the query and the row mapping
 * are defined here. The SQL takes three parameters in order: host id, window start (inclusive) and
 * window end (exclusive).
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxDiskIoMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareLinuxDiskIoLoader extends PerformanceCustomGraphingLoader{


    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareLinuxDiskIoMetricsEnum.Busy, formattedDate,   rs.getLong("busy"));
        container.add(seriesIdentifier, VmwareLinuxDiskIoMetricsEnum.QueueRequests, formattedDate, rs.getLong("queue_requests"));
        container.add(seriesIdentifier, VmwareLinuxDiskIoMetricsEnum.Transfers, formattedDate, rs.getLong("transfers"));
        container.add(seriesIdentifier, VmwareLinuxDiskIoMetricsEnum.Blocks, formattedDate, rs.getLong("blocks"));
        container.add(seriesIdentifier, VmwareLinuxDiskIoMetricsEnum.ServiceTime, formattedDate, rs.getLong("service_time"));
        container.add(seriesIdentifier, VmwareLinuxDiskIoMetricsEnum.WaitTime, formattedDate, rs.getLong("wait_time"));

    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // The disk name decides which series a row's values join, so samples for the same disk
        // over time build up one set of series per disk.
        return rs.getString("disk_name");
    }

    @Override
    public String getSql() {
        // Rows are ordered by sample_time so points reach each series in time order. A sample
        // exactly at the end bound is excluded.
        return "select disk.disk_name, disk.pct_time_busy busy, disk.avg_queue_req queue_requests, disk.rw_sec transfers, "
                + "disk.blocks_sec blocks, "
                + " disk.avg_serv_time service_time, disk.avg_wait_time wait_time, s.sample_time from performance_disk disk "
                + " inner join performance_sample s on s.id = disk.sample_id  "
                + "where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";

    }
    
}
