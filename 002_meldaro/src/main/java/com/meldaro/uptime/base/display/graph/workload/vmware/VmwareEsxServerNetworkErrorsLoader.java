/*
 * Graphs dropped network packets per host NIC, labelling each row by display name and nic id. Each
 * row gives three metrics: total, transmit and receive drops. The query computes total_dropped as
 * receive_dropped plus transmit_dropped, so the total is not read from a stored column.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerNetworkErrorsMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareEsxServerNetworkErrorsLoader extends PerformanceCustomGraphingLoader {

    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        // Counts are stored unconverted. A NULL column reads as 0 through getLong, and that
        // includes total_dropped whenever either part is NULL.
        container.add(seriesIdentifier, VmwareEsxServerNetworkErrorsMetricsEnum.TotalDropped, formattedDate, rs.getLong("total_dropped"));
        container.add(seriesIdentifier, VmwareEsxServerNetworkErrorsMetricsEnum.TransmitDropped, formattedDate, rs.getLong("transmit_dropped"));
        container.add(seriesIdentifier, VmwareEsxServerNetworkErrorsMetricsEnum.ReceiveDropped, formattedDate, rs.getLong("receive_dropped"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        // For example, esx01 and vmnic0 give "esx01 (vmnic0)".
        return rs.getString("display_name") + " (" + rs.getString("nic_id") + ")";
    }

    @Override
    public String getSql() {
        // The placeholders are entity id, inclusive start and exclusive end.
        return "select vo.display_name, network.nic_id, (network.receive_dropped + network.transmit_dropped) total_dropped, network.transmit_dropped, network.receive_dropped, s.sample_time from vmware_perf_host_network network "
                + " inner join vmware_perf_sample s on s.sample_id = network.sample_id "
                + " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
                + " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time " +  " < ? order by s.sample_time";
    }
}
