/*
 * Charts network throughput for each virtual NIC, with one row per NIC per sample. The nic_id from
 * getSeriesIdentifierName separates the NICs, and addMetricsValues records the total, transmit and
 * receive rates for it.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicNetworkIoMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareBasicNetworkIOLoader extends PerformanceCustomGraphingLoader {

	@Override
	protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer metricContainer,
									String date, String id) throws SQLException {
		// total_rate is computed in the query as transmit plus receive, so 120 and 80 give 200. A
		// NULL on either side makes the sum NULL, which getLong reads as 0.
		metricContainer.add(id, VmwareBasicNetworkIoMetricsEnum.TotalRate, date, rs.getLong("total_rate"));
		metricContainer.add(id, VmwareBasicNetworkIoMetricsEnum.TransmitRate, date, rs.getLong("transmit_rate"));
		metricContainer.add(id, VmwareBasicNetworkIoMetricsEnum.ReceiveRate, date, rs.getLong("receive_rate"));
	}

	@Override
	protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
		return rs.getString("nic_id");
	}
	
	@Override
	public String getSql() {
		// The window is start-inclusive and end-exclusive, and rows are sorted only by sample
		// time, so NICs sampled together come back interleaved.
		String sql = "select network.nic_id, (network.transmit_rate + network.receive_rate) as total_rate,"
					+ " network.transmit_rate, network.receive_rate, s.sample_time  from vmware_perf_vm_network network "
					+ " inner join vmware_perf_sample s on s.sample_id = network.sample_id "
					+ " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
					+ " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";
		return sql;
	}
}
