/*
 * Supplies a CPU usage graph to the shared performance graphing loader. Each aggregate row for one
 * entity in a time window becomes a UsageMHz point under the object's display name at the row's
 * formatted time.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerCpuWorkloadMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareEsxServerCpuWorkloadLoader extends PerformanceCustomGraphingLoader {
    @Override
    protected void addMetricsValues(ResultSet rs,
                                    PerformanceMetricsSeriesContainer container,
                                    String formattedDate,
                                    String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareEsxServerCpuWorkloadMetricsEnum.UsageMHz, formattedDate, rs.getLong("cpu_usage"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        return rs.getString("display_name");
    }

    @Override
    public String getSql() {
        // Starting from the aggregate table with inner joins means only samples that have an
        // aggregate row appear. The placeholders are the entity id, the inclusive start and the
        // exclusive end.
        return "select vo.display_name, agg.cpu_usage, s.sample_time from vmware_perf_aggregate agg " +
                " inner join vmware_perf_sample s on s.sample_id = agg.sample_id " +
                "inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id " +
                " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? " +
                "order by s.sample_time";
    }
}
