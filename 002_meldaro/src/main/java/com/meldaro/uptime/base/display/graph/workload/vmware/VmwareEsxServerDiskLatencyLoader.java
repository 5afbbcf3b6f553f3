/*
 * Turns ESX host disk latency samples into graph series, one per pair of host display name and
 * disk id. getSql's query joins the advanced disk counters with the basic disk counters for the
 * same sample and disk, so each row carries twelve latency values. For each row,
 * getSeriesIdentifierName builds the label and addMetricsValues files all twelve values under that
 * label and the row's formatted date. The query's three placeholders take, in order, the entity
 * id, the inclusive start time and the exclusive end time.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskLatencyMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareEsxServerDiskLatencyLoader extends PerformanceCustomGraphingLoader {

    /**
     * Each row yields twelve points, one per latency metric, grouped as device, kernel, queue and
     * command. Values go in unconverted, and a SQL NULL column arrives as 0 because
     * ResultSet.getLong returns 0 for NULL.
     */
    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.DeviceLatency, formattedDate, rs.getLong("device_latency"));
        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.DeviceReadLatency, formattedDate, rs.getLong("device_read_latency"));
        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.DeviceWriteLatency, formattedDate, rs.getLong("device_write_latency"));

        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.KernelLatency, formattedDate, rs.getLong("kernel_latency"));
        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.KernelReadLatency, formattedDate, rs.getLong("kernel_read_latency"));
        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.KernelWriteLatency, formattedDate, rs.getLong("kernel_write_latency"));

        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.QueueLatency, formattedDate, rs.getLong("queue_latency"));
        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.QueueReadLatency, formattedDate, rs.getLong("queue_read_latency"));
        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.QueueWriteLatency, formattedDate, rs.getLong("queue_write_latency"));

        // The command metrics come from the basic disk table's total_latency, read_latency and
        // write_latency columns, not from disk_adv.
        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.CommandLatency, formattedDate, rs.getLong("total_latency"));
        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.CommandReadLatency, formattedDate, rs.getLong("read_latency"));
        container.add(seriesIdentifier, VmwareEsxServerDiskLatencyMetricsEnum.CommandWriteLatency, formattedDate, rs.getLong("write_latency"));
    }

    /**
     * Combines display name and disk id so each disk of a host gets its own label, e.g.
     * display_name esx01 and disk_id vmhba0 give "esx01 (vmhba0)".
     */
    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        return rs.getString("display_name") + " (" + rs.getString("disk_id") + ")";
    }

    @Override
    public String getSql() {
        // Both disk tables are inner-joined on sample id and disk id, so a sample appears only for
        // disks present in both tables. Rows come back in ascending sample_time order.
        return "select vo.display_name, disk_adv.disk_id, disk_adv.device_latency, disk_adv.device_read_latency, disk_adv.device_write_latency, "
                + " disk_adv.kernel_latency, disk_adv.kernel_read_latency, disk_adv.kernel_write_latency, "
                + " disk_adv.queue_latency, disk_adv.queue_read_latency, disk_adv.queue_write_latency, "
                + " disk.total_latency, disk.read_latency, disk.write_latency, "
                + " s.sample_time from vmware_perf_host_disk_io_adv disk_adv "
                + " inner join vmware_perf_sample s on s.sample_id = disk_adv.sample_id "
                + " inner join vmware_perf_host_disk_io disk on s.sample_id = disk.sample_id and disk.disk_id = disk_adv.disk_id"
                + " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
                + " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time " +  " < ? order by s.sample_time";
    }
   
}
