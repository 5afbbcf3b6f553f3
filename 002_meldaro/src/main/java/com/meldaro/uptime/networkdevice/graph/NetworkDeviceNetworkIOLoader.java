package com.meldaro.uptime.networkdevice.graph;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.NetworkDeviceNetworkIoMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Turns each port sample row into rate and usage points per interface, with rates converted to
 * megabytes.
 */
public class NetworkDeviceNetworkIOLoader extends PerformanceCustomGraphingLoader {

	@Override
	protected void addMetricsValues(ResultSet rs,
			PerformanceMetricsSeriesContainer container, String parsedSampleTime,
			String seriesIdentifier) throws SQLException {
		// Kilobyte rates are converted to megabytes to match the graph units; usage percents are
		// passed through unchanged.
		container.add(seriesIdentifier,
				NetworkDeviceNetworkIoMetricsEnum.TotalRate,
				parsedSampleTime,
				Kilobyte.toMegabyte(rs.getLong("kbps_total_rate")));
		// getLong truncates fractional percents and reads a SQL NULL as 0.
		container.add(seriesIdentifier,
				NetworkDeviceNetworkIoMetricsEnum.Usage,
				parsedSampleTime,
				rs.getLong("usage_percent"));
		container.add(seriesIdentifier,
				NetworkDeviceNetworkIoMetricsEnum.InRate,
				parsedSampleTime,
				Kilobyte.toMegabyte(rs.getLong("kbps_in_rate")));
		container.add(seriesIdentifier,
				NetworkDeviceNetworkIoMetricsEnum.InUsage,
				parsedSampleTime,
				rs.getLong("usage_in_percent"));
		container.add(seriesIdentifier,
				NetworkDeviceNetworkIoMetricsEnum.OutRate,
				parsedSampleTime,
				Kilobyte.toMegabyte(rs.getLong("kbps_out_rate")));
		container.add(seriesIdentifier,
				NetworkDeviceNetworkIoMetricsEnum.OutUsage,
				parsedSampleTime,
				rs.getLong("usage_out_percent"));
	}

	/**
	 * Series are keyed by interface name, so ports sharing an if_name merge.
	 */
	@Override
	protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
		return rs.getString("if_name");
	}

	@Override
	public String getSql() {
		// The window is half-open, start inclusive and end exclusive. The port config join drops
		// samples for ports with no config row.
		return "select c.if_name, p.kbps_total_rate, p.usage_percent, " +
				" p.kbps_in_rate, p.usage_in_percent, p.kbps_out_rate, p.usage_out_percent, s.sample_time from net_device_perf_port p " +
				" inner join net_device_perf_sample s on s.id = p.sample_id " +
				" inner join net_device_port_config c on s.entity_id = c.entity_id and p.if_index = c.if_index " +
				" where s.entity_id = ? and s.sample_time >= ? and s.sample_time < ? order by s.sample_time";
	}

}
