/*
 * Records CPU ready and wait times per sample for the graphing loader. Each row from the CPU
 * table, joined to its sample and object, yields two points, Ready and Wait, under the object's
 * display name at the row's formatted time.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerCpuWaitReadyTimeMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareEsxServerCpuWaitReadyTimeLoader extends PerformanceCustomGraphingLoader {
    @Override
    protected void addMetricsValues(ResultSet rs,
                                    PerformanceMetricsSeriesContainer container,
                                    String formattedDate,
                                    String seriesIdentifier) throws SQLException {
        // Both metrics share the same series identifier and timestamp, so one row gives a matching
        // pair of points.
        container.add(seriesIdentifier, VmwareEsxServerCpuWaitReadyTimeMetricsEnum.Ready, formattedDate, rs.getLong("ready"));
        container.add(seriesIdentifier, VmwareEsxServerCpuWaitReadyTimeMetricsEnum.Wait, formattedDate, rs.getLong("wait"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        return rs.getString("display_name");
    }

    @Override
    public String getSql() {
        // The placeholders are the entity id, then the inclusive start and exclusive end of the
        // sample-time window. Ordering keeps points chronological.
        return "select vo.display_name, cpu.ready, cpu.wait, s.sample_time from vmware_perf_sample s " +
                " inner join vmware_perf_vm_cpu cpu on s.sample_id = cpu.sample_id " +
                " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id " +
                "where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? " +
                "order by s.sample_time";
    }
}
