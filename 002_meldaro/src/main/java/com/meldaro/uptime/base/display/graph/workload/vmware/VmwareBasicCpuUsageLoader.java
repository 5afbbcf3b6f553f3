/*
 * Turns CPU sample rows into four chart series: reservation, entitlement and usage in MHz, plus
 * usage as a percentage. Each row adds one point to every series, keyed by its formatted sample
 * time. The percentage comes from a subclass through getCpuPercentage, which reads the same
 * current row, so each subclass decides how that value is computed.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public abstract class VmwareBasicCpuUsageLoader extends BaseWorkloadGraphingLoader {

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		
		List<Series> series = new ArrayList<Series>();
		
		Series cpuReservationSeries = createSeries("reservation", "Reservation", "MHz");
		Series cpuEntitlementSeries = createSeries("entitlement", "Entitlement", "MHz");
		Series cpuUsageMhzSeries = createSeries("usagemhz", "Usage MHz", "MHz");
		Series cpuUsagePercentSeries = createSeries("usagepercent", "Usage %", "%");
		
		series.add(cpuReservationSeries);
		series.add(cpuEntitlementSeries);
		series.add(cpuUsageMhzSeries);
		series.add(cpuUsagePercentSeries);

		// Points are appended in result-set order, so the series are chronological only if the
		// query sorts by sample_time. An empty result still returns all four series, with no
		// points.
		while (rs.next()) {
			Timestamp timestamp = rs.getTimestamp("sample_time");
			String formattedDate = getDateFrom(timestamp);
			cpuReservationSeries.addDataPoint(formattedDate,
					rs.getLong("cpu_reservation"));
			cpuEntitlementSeries.addDataPoint(formattedDate,
					rs.getLong("cpu_entitlement"));
			cpuUsageMhzSeries.addDataPoint(formattedDate,
					rs.getLong("cpu_usage"));
			cpuUsagePercentSeries.addDataPoint(formattedDate,
					getCpuPercentage(rs));
		}

		return series;
	}

	protected abstract long getCpuPercentage(ResultSet rs) throws SQLException;
}
