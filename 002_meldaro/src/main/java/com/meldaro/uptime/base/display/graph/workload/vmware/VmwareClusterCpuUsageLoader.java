/*
 * Feeds cluster CPU data to the inherited CPU-usage loader, supplying the query and a usage
 * percentage computed from each row.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareClusterCpuUsageLoader extends VmwareBasicCpuUsageLoader {
    @Override
    protected long getCpuPercentage(ResultSet rs) throws SQLException {
        // Integer arithmetic truncates: cpu_usage 750 with cpu_total 2000 gives 75000 / 2000 = 37.
        // A zero total returns 0 instead of dividing by zero.
        long total = rs.getLong("cpu_total");
        if (total == 0) {
            return 0L;
        }
        long usage = rs.getLong("cpu_usage");
        return (usage * 100) / total;
    }

    @Override
    public String getSql() {
        // The left join keeps samples that have no entitlement row, leaving cpu_entitlement null.
        // Rows come back in sample-time order.
        return "select agg.cpu_reservation, agg.cpu_usage, agg.cpu_total, entitlement.cpu cpu_entitlement, s.sample_time from vmware_perf_sample s " +
                "inner join vmware_perf_aggregate agg on s.sample_id = agg.sample_id " +
                " left join vmware_perf_entitlement entitlement on s.sample_id = entitlement.sample_id " +
                "\tinner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id " +
                "where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? " +
                "order by s.sample_time";
    }
}
