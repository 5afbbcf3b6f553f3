package com.meldaro.uptime.networkdevice.graph;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.NetworkDeviceNetworkErrorsMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Turns each port sample row into six error and discard points, keyed by interface name.
 */
public class NetworkDeviceNetworkErrorsLoader extends
        PerformanceCustomGraphingLoader {

    @Override
    protected void addMetricsValues(ResultSet rs,
                                    PerformanceMetricsSeriesContainer container, String parsedSampleTime,
                                    String seriesIdentifier) throws SQLException {
        // Each value is read with getLong, so a fractional rate is truncated and a SQL NULL
        // becomes 0.
        container.add(seriesIdentifier,
                NetworkDeviceNetworkErrorsMetricsEnum.Errors,
                parsedSampleTime, rs.getLong("errors_total_rate"));
        container.add(seriesIdentifier,
                NetworkDeviceNetworkErrorsMetricsEnum.InErrors,
                parsedSampleTime, rs.getLong("errors_in_rate"));
        container.add(seriesIdentifier,
                NetworkDeviceNetworkErrorsMetricsEnum.OutErrors,
                parsedSampleTime, rs.getLong("errors_out_rate"));
        container.add(seriesIdentifier,
                NetworkDeviceNetworkErrorsMetricsEnum.Discards,
                parsedSampleTime, rs.getLong("discards_total_rate"));
        container.add(seriesIdentifier,
                NetworkDeviceNetworkErrorsMetricsEnum.InDiscards,
                parsedSampleTime, rs.getLong("discards_in_rate"));
        container.add(seriesIdentifier,
                NetworkDeviceNetworkErrorsMetricsEnum.OutDiscards,
                parsedSampleTime, rs.getLong("discards_out_rate"));
    }

    /**
     * Series are grouped by interface name, so two ports sharing an if_name merge into one series.
     */
    @Override
    protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
        return rs.getString("if_name");
    }

    @Override
    public String getSql() {
        // The discard total is computed in SQL as in plus out; for example, 3 in and 4 out gives
        // 7. If either side is NULL the sum is NULL and reads as 0. The window is half-open, and
        // rows are ordered by time so points append in order.
        return "select c.if_name, p.errors_total_rate, p.errors_in_rate, p.errors_out_rate, " +
                " (p.discards_in_rate + p.discards_out_rate) as discards_total_rate, p.discards_in_rate, p.discards_out_rate," +
                " s.sample_time from net_device_perf_port p " +
                " inner join net_device_perf_sample s on s.id = p.sample_id " +
                " inner join net_device_port_config c on s.entity_id = c.entity_id and p.if_index = c.if_index " +
                " where s.entity_id = ? and s.sample_time >= ? and s.sample_time < ? order by s.sample_time";
    }
}
