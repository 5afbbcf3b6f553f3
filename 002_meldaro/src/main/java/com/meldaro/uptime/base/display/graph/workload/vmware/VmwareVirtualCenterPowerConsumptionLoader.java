/*
 * Graphs the power draw in watts of the VMware objects tied to an entity over a time range, one
 * series per object display name. It supplies the SQL, the series key and the per-row value that
 * the parent graphing loader uses.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterPowerConsumptionMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareVirtualCenterPowerConsumptionLoader extends PerformanceCustomGraphingLoader {
    @Override
    public String getSql() {
        // The parameters are, in order, the entity id, an inclusive start and an exclusive end on
        // sample_time. Rows come back in sample-time order. Because of the inner joins, only
        // samples that have a watts row are returned.
        return "select s.vmware_object_id, vo.display_name, watts.watts, s.sample_time from vmware_perf_sample s " +
                " inner join vmware_perf_watts watts on s.sample_id = watts.sample_id " +
                " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id " +
                " where vo.entity_id = ? " +
                "and s.sample_time >= ? and s.sample_time  < ? " +
                "order by s.sample_time";
    }

    @Override
    protected void addMetricsValues(
    		ResultSet rs, 
    		PerformanceMetricsSeriesContainer container, 
    		String formattedDate, 
    		String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareVirtualCenterPowerConsumptionMetricsEnum.UsageWatts, formattedDate, rs.getLong("watts"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // Objects with the same display name would share one series identifier.
        return rs.getString("display_name");
    }
}
