/*
 * Reads VMware network usage per object for an entity and stores it as a single metric per sample,
 * grouped by the object's display name.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareNetworkWorkloadMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareNetworkWorkloadLoader extends PerformanceCustomGraphingLoader{

    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareNetworkWorkloadMetricsEnum.Usage, formattedDate,   rs.getLong("network_usage"));

    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // The display name is the grouping key for the container's series.
        return rs.getString("display_name");
    }

    @Override
    public String getSql() {
        // Joins sample, aggregate and object. The parameters are entity id, inclusive start and
        // exclusive end, and rows come in time order.
        return  "select vo.display_name, agg.network_usage, s.sample_time from vmware_perf_sample s "
                +" inner join vmware_perf_aggregate agg on s.sample_id = agg.sample_id "
                +" inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
                +" where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";

    }
    
}
