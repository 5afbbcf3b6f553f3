/*
 * Graphs network throughput per host NIC, labelling each row by display name and nic id and
 * storing total, transmit and receive rates. The query computes the total as receive_rate plus
 * transmit_rate, e.g. 300 and 200 give 500.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerNetworkIoMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareEsxServerNetworkIoLoader extends PerformanceCustomGraphingLoader {

    @Override
    protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
        // Rates are stored as read, with no unit conversion.
        container.add(seriesIdentifier, VmwareEsxServerNetworkIoMetricsEnum.TotalRate, formattedDate, rs.getLong("total_rate"));
        container.add(seriesIdentifier, VmwareEsxServerNetworkIoMetricsEnum.TransmitRate, formattedDate, rs.getLong("transmit_rate"));
        container.add(seriesIdentifier, VmwareEsxServerNetworkIoMetricsEnum.ReceiveRate, formattedDate, rs.getLong("receive_rate"));
    }

    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        return rs.getString("display_name") + " (" + rs.getString("nic_id") + ")";
    }

    @Override
    public String getSql() {
        // The IS NOT NULL filters drop samples that lack either rate, so the computed total is
        // never NULL and no point is stored as 0 for a missing reading. The placeholders are
        // entity id, inclusive start and exclusive end.
        return "select vo.display_name, network.nic_id, (network.receive_rate + network.transmit_rate) total_rate, network.transmit_rate, network.receive_rate, s.sample_time from vmware_perf_host_network network "
                + " inner join vmware_perf_sample s on s.sample_id = network.sample_id "
                + " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
                + " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time " +  " < ? "
                + " AND network.receive_rate IS NOT NULL AND network.transmit_rate IS NOT NULL "
                + " order by s.sample_time";
    }
}
