/*
 * Loads a VM's CPU ready and wait figures for a time window and turns each sample row into one
 * point on a ready-time series and one on a wait-time series, both labelled as percentages. The
 * query's three placeholders take the entity id, then the window start, then the window end.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareBasicCpuWaitReadyTimeLoader extends BaseWorkloadGraphingLoader {

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		
		List<Series> series = new ArrayList<Series>();

		Series readyTime = createSeries("readytime", "% Ready Time", "%");
		Series waitTime = createSeries("waittime", "% Wait Time", "%");

		series.add(readyTime);
		series.add(waitTime);
		
		while (rs.next()) {
			Timestamp timestamp = rs.getTimestamp("sample_time");
			
			String formattedDate = getDateFrom(timestamp);

			// Values are stored as read, with no scaling applied.
			readyTime.addDataPoint(formattedDate, rs.getLong("ready"));
			waitTime.addDataPoint(formattedDate, rs.getLong("wait"));
			
		}

		return series;
	}

	@Override
	public String getSql() {
		// The window is half-open (start inclusive, end exclusive), so back-to-back windows never
		// share a sample, and the order by keeps the points chronological.
		String sql = "select cpu.ready, cpu.wait, s.sample_time from vmware_perf_sample s "
				+ " inner join vmware_perf_vm_cpu cpu on s.sample_id = cpu.sample_id "
				+ "	inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
				+ "where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? "
				+ "order by s.sample_time";
		return sql;
	}
}
