/*
 * Supplies a per-object disk usage graph to the shared performance graphing loader. getSql selects
 * aggregate disk usage samples for one entity in a time window, and each row is keyed by the
 * object's display name. addMetricsValues records the row's disk_usage as the Usage metric at that
 * row's formatted time.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskWorkloadMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareDiskWorkloadLoader extends PerformanceCustomGraphingLoader {
    @Override
    protected void addMetricsValues(ResultSet rs,
                                    PerformanceMetricsSeriesContainer container,
                                    String formattedDate,
                                    String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareDiskWorkloadMetricsEnum.Usage, formattedDate, rs.getLong("disk_usage"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        return rs.getString("display_name");
    }

    @Override
    public String getSql() {
        // The placeholders are the entity id, the inclusive start and the exclusive end. Ordering
        // by sample time keeps each series' points in chronological order.
        return "select vo.display_name, agg.disk_usage, s.sample_time from vmware_perf_sample s " +
                " inner join vmware_perf_aggregate agg on s.sample_id = agg.sample_id " +
                " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id " +
                " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? " +
                "order by s.sample_time";
    }
}
