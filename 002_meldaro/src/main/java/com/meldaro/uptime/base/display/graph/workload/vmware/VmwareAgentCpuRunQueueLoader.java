/*
 * Reads run-queue values for one host over a time window and turns them into a single time series.
 * getSql returns the query. buildResult walks the rows in order and adds one data point per
 * sample, using the formatted sample time and the converted run_queue value.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareAgentCpuRunQueueLoader extends BaseWorkloadGraphingLoader {

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {

		List<Series> series = new ArrayList<>();

		// Created before the loop, so an empty result set still returns a list holding one series
		// with no points.
		Series cpuRunQueuePercentSeries = createSeries("runqueuesize", "Run Queue Size (Agent)", "MB");
		series.add(cpuRunQueuePercentSeries);

		while (rs.next()) {
			final Timestamp timestamp = rs.getTimestamp("sample_time");
			final String formattedDate = getDateFrom(timestamp);

			// Each run_queue value passes through convertToMegabyte before it is stored, in line
			// with the series' "MB" unit.
			cpuRunQueuePercentSeries.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("run_queue")));
		}

		return series;
	}

	@Override
	public String getSql() {
		// Takes three parameters in this order: host id, inclusive start and exclusive end.
		// Ordering by sample_time keeps the points in time order.
		return "select agg.run_queue, s.sample_time" + " from performance_sample s "
				+ "inner join performance_aggregate agg on s.id = agg.sample_id "
				+ " where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time < ? order by s.sample_time";
	}

}
