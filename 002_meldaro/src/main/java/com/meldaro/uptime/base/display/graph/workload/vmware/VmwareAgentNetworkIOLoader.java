package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareAgentNetworkIoMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Loads network I/O series for one host over a time window, with one series per interface name.
 * Each row adds total, send and receive rates under the agent network-I/O enum, using the
 * formatted sample time. The values are stored as read, with no unit conversion.
 */
public class VmwareAgentNetworkIOLoader extends PerformanceCustomGraphingLoader {

    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        // The columns come from getSql. The total is in_bytes + out_bytes, send is out_bytes and
        // receive is in_bytes. For example, in 300 and out 200 give a total of 500, send 200 and
        // receive 300.
        container.add(seriesIdentifier, VmwareAgentNetworkIoMetricsEnum.TotalRate, formattedDate, rs.getLong("total_rate"));
        container.add(seriesIdentifier, VmwareAgentNetworkIoMetricsEnum.SendRate, formattedDate, rs.getLong("send_rate"));
        container.add(seriesIdentifier, VmwareAgentNetworkIoMetricsEnum.ReceiveRate, formattedDate, rs.getLong("receive_rate"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // Grouping by iface_name gives each interface its own set of series.
        return rs.getString("iface_name");
    }

    @Override
    public String getSql() {
        // Parameters: host id, inclusive start, exclusive end. Ordering by sample_time keeps each
        // interface's points chronological.
        return "select network.iface_name, (network.in_bytes + network.out_bytes) as total_rate, network.out_bytes send_rate, network.in_bytes receive_rate, s.sample_time " +
            "from performance_network network " +
            " inner join performance_sample s on s.id = network.sample_id " +
            " where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time " +
            " < ? order by s.sample_time";
    }
}
