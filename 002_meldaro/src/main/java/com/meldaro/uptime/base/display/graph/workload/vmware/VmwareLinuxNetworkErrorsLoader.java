/*
 * Turns per-interface network error rows for a host into four metric values per sample, grouped by
 * interface name in the shared series container. The total is summed inside the SQL, so the Java
 * side only copies columns into metrics.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxNetworkErrorsMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareLinuxNetworkErrorsLoader extends PerformanceCustomGraphingLoader{


    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        container.add(seriesIdentifier, VmwareLinuxNetworkErrorsMetricsEnum.TotalErrors, formattedDate,   rs.getLong("total_errors"));
        container.add(seriesIdentifier, VmwareLinuxNetworkErrorsMetricsEnum.InErrors, formattedDate,   rs.getLong("in_errors"));
        container.add(seriesIdentifier, VmwareLinuxNetworkErrorsMetricsEnum.OutErrors, formattedDate,   rs.getLong("out_errors"));
        container.add(seriesIdentifier, VmwareLinuxNetworkErrorsMetricsEnum.Collisions, formattedDate,   rs.getLong("collisions"));        
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // The interface name is the grouping key, so each interface gets its own set of series.
        return rs.getString("iface_name");
    }

    @Override
    public String getSql() {
        // total_errors is computed per row; for example, in_errors 3 and out_errors 5 give 8. The
        // parameters are host id, inclusive start and exclusive end, and rows come in time order.
        return "select network.iface_name, (network.in_errors + network.out_errors) as total_errors, network.in_errors, network.out_errors, network.collisions, s.sample_time from performance_network network  "
                + "inner join performance_sample s on s.id = network.sample_id  "
                + "where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";

    }
    
}
