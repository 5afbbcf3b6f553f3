/*
 * Graphs percent usage per physical CPU of an ESX host, with one series per display name and cpu
 * id, from a time-ordered query over host CPU samples.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMultiCpuUsageMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareEsxServerMultiCpuUsageLoader extends PerformanceCustomGraphingLoader {

    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareEsxServerMultiCpuUsageMetricsEnum.UsagePercent, formattedDate, rs.getLong("cpu_percent_usage"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // For example, display_name esx01 and cpu_id 3 yield "esx01 (3)".
        return rs.getString("display_name") + " (" + rs.getString("cpu_id") + ")";
    }

    @Override
    public String getSql() {
        // s.* pulls every sample column, including the sample_time used for ordering. The
        // placeholders are entity id, inclusive start and exclusive end.
        return "select vo.display_name, cpu.cpu_id, cpu.cpu_percent_usage, s.* from vmware_perf_host_cpu cpu "
                + " inner join vmware_perf_sample s on s.sample_id = cpu.sample_id "
                + " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id  "
                + " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time " +  " < ? order by s.sample_time";
    }
}
