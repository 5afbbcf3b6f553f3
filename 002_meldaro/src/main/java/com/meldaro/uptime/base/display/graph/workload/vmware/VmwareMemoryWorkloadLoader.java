/*
 * Maps per-object VMware memory samples for an entity into five megabyte-valued metrics, grouped
 * by the object's display name. Each sample is inner-joined with its aggregate row, its memory row
 * and its object, so a sample missing any of these produces no row at all.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareMemoryWorkloadMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareMemoryWorkloadLoader extends PerformanceCustomGraphingLoader{

    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareMemoryWorkloadMetricsEnum.Usage, formattedDate,   convertToMegabyte(rs.getLong("memory_usage")));
        container.add(seriesIdentifier, VmwareMemoryWorkloadMetricsEnum.Active, formattedDate, convertToMegabyte(rs.getLong("active")));
        container.add(seriesIdentifier, VmwareMemoryWorkloadMetricsEnum.Consumed, formattedDate, convertToMegabyte(rs.getLong("memory_usage")));
        container.add(seriesIdentifier, VmwareMemoryWorkloadMetricsEnum.Granted, formattedDate, convertToMegabyte(rs.getLong("granted")));
        container.add(seriesIdentifier, VmwareMemoryWorkloadMetricsEnum.Ballooned, formattedDate, convertToMegabyte(rs.getLong("ballooned")));

    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // The display name groups the values, so objects that share a display name fall into the
        // same series.
        return rs.getString("display_name");
    }

    @Override
    public String getSql() {
        // The query filters on the object's entity_id rather than a host id. The parameters are
        // entity id, inclusive start and exclusive end.
        return "select vo.display_name, agg.memory_total, agg.memory_usage, mem.active, mem.granted, mem.ballooned, s.sample_time from vmware_perf_sample s "
                +" inner join vmware_perf_aggregate agg on s.sample_id = agg.sample_id "
                +" inner join vmware_perf_mem mem on s.sample_id = mem.sample_id "
                +" inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id"
                +" where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";

    }
    
}
