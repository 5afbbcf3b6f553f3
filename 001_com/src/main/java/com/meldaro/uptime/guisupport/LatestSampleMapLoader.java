/*
 * Reads the latest performance aggregate for each host in one query, following each host's
 * latest-sample row to its aggregate and its sample time, and returns them in a map keyed by host
 * id. TreeMap keeps the keys in ascending id order. If a host appears in more than one row, the
 * row read last replaces the earlier one.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class LatestSampleMapLoader extends JdbcExecutor<Map<Long, Aggregate>> {

	@Override
	public String getSql() {
		return "SELECT latest.host_id, agg.*, sample.sample_time sample_time FROM performance_aggregate agg, entity_latest_data_sample latest,  performance_sample sample WHERE latest.sample_id = agg.sample_id  and sample.id = agg.sample_id";
	}

	@Override
	public Map<Long, Aggregate> doWork(PreparedStatement stmt)
			throws SQLException {
		Map<Long, Aggregate> result = new TreeMap<Long, Aggregate>();
		ResultSet rs = stmt.executeQuery();
		while(rs.next()){
			long entityId = rs.getLong("host_id");
			Aggregate aggregate = populateAggregate(rs);
			result.put(entityId, aggregate);
		}
		return result;
	}

	private Aggregate populateAggregate(ResultSet rs) throws SQLException {
		Aggregate aggregate = new Aggregate();
		// JDBC getDouble and getLong return 0 for a null column, so a missing measure reads as 0
		// rather than failing.
		aggregate.setCpuSys(rs.getDouble("cpu_sys"));
		aggregate.setCpuUsr(rs.getDouble("cpu_usr"));
		aggregate.setCpuWio(rs.getDouble("cpu_wio"));
		aggregate.setUsedSwapPercent(rs.getLong("used_swap_percent"));
		aggregate.setWorstDiskUsage(rs.getLong("worst_disk_usage"));
		aggregate.setWorstDiskBusy(rs.getLong("worst_disk_busy"));
		aggregate.setDataSample(getDataSample(rs));
		return aggregate;
	}

	private DataSample getDataSample(ResultSet rs) throws SQLException {
		DataSample dataSample = new DataSample();
		// sample_id comes from the agg.* columns, and sample_time from the alias on the sample
		// table.
		dataSample.setId(rs.getLong("sample_id"));
		dataSample.setSampleTime(rs.getTimestamp("sample_time"));
		return dataSample;
	}

}
