/*
 * Graphs network error counts per interface for an agent-monitored host. Each row produces three
 * metrics: the combined total and the separate in and out error counts.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsNetworkErrorsMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareWindowsNetworkErrorsLoader extends PerformanceCustomGraphingLoader {
    @Override
    public String getSql() {
        // The total is summed in SQL, and under SQL NULL rules the sum is NULL if either count is
        // NULL; getLong then reads it as 0. For example, in_errors 3 with out_errors NULL gives a
        // TotalErrors point of 0 but an InErrors point of 3.
        return "select network.iface_name, (network.in_errors + network.out_errors) as total_errors, network.in_errors, network.out_errors, s.sample_time from performance_network network " +
                " inner join performance_sample s on s.id = network.sample_id " +
                " where s.uptimehost_id = ? " +
                "and s.sample_time >= ? and s.sample_time  < ? " +
                "order by s.sample_time";
    }

    @Override
    protected void addMetricsValues(
    		ResultSet rs, 
    		PerformanceMetricsSeriesContainer container, 
    		String formattedDate, 
    		String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareWindowsNetworkErrorsMetricsEnum.TotalErrors, formattedDate, rs.getLong("total_errors"));
        container.add(seriesIdentifier, VmwareWindowsNetworkErrorsMetricsEnum.InErrors, formattedDate, rs.getLong("in_errors"));
        container.add(seriesIdentifier, VmwareWindowsNetworkErrorsMetricsEnum.OutErrors, formattedDate, rs.getLong("out_errors"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // Each interface name becomes its own series identifier.
        return rs.getString("iface_name");
    }
}
