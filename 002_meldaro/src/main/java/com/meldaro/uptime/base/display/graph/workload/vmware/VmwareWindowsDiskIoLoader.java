/*
 * Graphs per-disk I/O figures for an agent-monitored host over a time range, one series group per
 * disk name. The SQL selects disk columns under aliases, and addMetricsValues maps each alias to
 * one of six metrics. The aliases are the only link between the two methods.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsDiskIoMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareWindowsDiskIoLoader extends PerformanceCustomGraphingLoader {
    @Override
    public String getSql() {
        // The parameters are the host id, matched against uptimehost_id, an inclusive start and an
        // exclusive end. addMetricsValues reads columns only by alias, so the alias, not the
        // source column name, decides which metric a value lands in.
        return "select disk.disk_name, disk.pct_time_busy busy, disk.avg_queue_req queue_length, disk.rw_sec transfers, " +
                " disk.blocks_sec bytes_per_transfer, disk.avg_wait_time bytes_per_sec, disk.avg_serv_time time_transfer, s.sample_time from performance_disk disk " +
                " inner join performance_sample s on s.id = disk.sample_id " +
                " where s.uptimehost_id = ? " +
                "and s.sample_time >= ? and s.sample_time  < ? " +
                "order by s.sample_time";
    }

    @Override
    protected void addMetricsValues(
    		ResultSet rs, 
    		PerformanceMetricsSeriesContainer container, 
    		String formattedDate, 
    		String seriesIdentifier) throws SQLException {
        // A NULL in any column is read by getLong as 0 and still adds a point.
        container.add(seriesIdentifier, VmwareWindowsDiskIoMetricsEnum.Busy, formattedDate, rs.getLong("busy"));
        container.add(seriesIdentifier, VmwareWindowsDiskIoMetricsEnum.QueueLength, formattedDate, rs.getLong("queue_length"));
        container.add(seriesIdentifier, VmwareWindowsDiskIoMetricsEnum.Transfers, formattedDate, rs.getLong("transfers"));
        container.add(seriesIdentifier, VmwareWindowsDiskIoMetricsEnum.BytesPerTransfer, formattedDate, rs.getLong("bytes_per_transfer"));
        container.add(seriesIdentifier, VmwareWindowsDiskIoMetricsEnum.BytesPerSec, formattedDate, rs.getLong("bytes_per_sec"));
        container.add(seriesIdentifier, VmwareWindowsDiskIoMetricsEnum.TimeTransfer, formattedDate, rs.getLong("time_transfer"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // Rows are grouped into series by disk_name, so each disk on the host gets its own set of
        // six metrics.
        return rs.getString("disk_name");
    }
}
