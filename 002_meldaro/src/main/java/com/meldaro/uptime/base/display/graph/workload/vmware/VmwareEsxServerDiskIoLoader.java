/*
 * Supplies a host disk I/O graph to the shared performance graphing loader. The query pairs each
 * disk's rates from the basic I/O table with its request counts from the advanced table for one
 * entity in a time window. Each row then adds six points to a series named for that object and
 * disk.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskIoMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareEsxServerDiskIoLoader extends PerformanceCustomGraphingLoader {
    @Override
    protected void addMetricsValues(ResultSet rs,
                                    PerformanceMetricsSeriesContainer container,
                                    String formattedDate,
                                    String seriesIdentifier) throws SQLException {
        // One row yields six points under the same series and timestamp: three rate values
        // followed by three count values.
        container.add(seriesIdentifier, VmwareDiskIoMetricsEnum.TotalRWRate, formattedDate, rs.getLong("total_rate"));
        container.add(seriesIdentifier, VmwareDiskIoMetricsEnum.ReadRate, formattedDate, rs.getLong("read_rate"));
        container.add(seriesIdentifier, VmwareDiskIoMetricsEnum.WriteRate, formattedDate, rs.getLong("write_rate"));
        container.add(seriesIdentifier, VmwareDiskIoMetricsEnum.TotalRWPerMin, formattedDate, rs.getLong("total_count"));
        container.add(seriesIdentifier, VmwareDiskIoMetricsEnum.ReadRequestsPerMin, formattedDate, rs.getLong("read_count"));
        container.add(seriesIdentifier, VmwareDiskIoMetricsEnum.WriteRequestsPerMin, formattedDate, rs.getLong("write_count"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // Appending the disk id keeps the disks of one host in separate series.
        return rs.getString("display_name") + " (" + rs.getString("disk_id") + ")";
    }

    @Override
    public String getSql() {
        // Totals are summed in SQL, so read_rate 40 and write_rate 60 give total_rate 100. The
        // disk_id equality in the where clause pairs each disk's rates with its own counts;
        // without it, every disk in a sample would be matched with every other. The placeholders
        // are the entity id, the inclusive start and the exclusive end.
        return "select vo.display_name, disk.disk_id, (disk.read_rate + disk.write_rate) total_rate, disk.read_rate, disk.write_rate, " +
                "(disk_adv.read_count + disk_adv.write_count) total_count, disk_adv.read_count, disk_adv.write_count, s.sample_time " +
                "from vmware_perf_host_disk_io disk " +
                " inner join vmware_perf_sample s on s.sample_id = disk.sample_id " +
                " inner join vmware_perf_host_disk_io_adv disk_adv on s.sample_id = disk_adv.sample_id " +
                " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id " +
                " where disk.disk_id = disk_adv.disk_id " +
                "and vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? " +
                "order by s.sample_time";
    }
}
