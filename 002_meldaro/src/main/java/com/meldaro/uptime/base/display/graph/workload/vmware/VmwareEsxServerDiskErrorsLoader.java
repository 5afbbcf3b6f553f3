/*
 * Supplies a host disk error graph to the shared performance graphing loader. Each advanced disk
 * I/O row for one entity in a time window adds a bus-reset point and an aborted-command point to a
 * series named for that object and disk.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskErrorsMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareEsxServerDiskErrorsLoader extends PerformanceCustomGraphingLoader {
    @Override
    protected void addMetricsValues(ResultSet rs,
                                    PerformanceMetricsSeriesContainer container,
                                    String formattedDate,
                                    String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareDiskErrorsMetricsEnum.BusResets, formattedDate, rs.getLong("bus_resets"));
        container.add(seriesIdentifier, VmwareDiskErrorsMetricsEnum.CommandsAborted, formattedDate, rs.getLong("commands_aborted"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // Appending the disk id in parentheses gives each disk of a host its own series; for
        // example, host esx01 with disk d1 becomes "esx01 (d1)".
        return rs.getString("display_name") + " (" + rs.getString("disk_id") + ")";
    }

    @Override
    public String getSql() {
        // The placeholders are the entity id, the inclusive start and the exclusive end. Ordering
        // by sample time keeps each disk's points chronological.
        return "select vo.display_name, disk.disk_id, disk.bus_resets, disk.commands_aborted, s.sample_time from vmware_perf_host_disk_io_adv disk " +
                " inner join vmware_perf_sample s on s.sample_id = disk.sample_id " +
                " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id " +
                " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? " +
                "order by s.sample_time";
    }
}
