/*
 * Produces a swap chart for one VM, with swap used in MB plus swap-in and swap-out rates in KBps,
 * one point per sample in sample-time order.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareBasicMemorySwapLoader extends BaseWorkloadGraphingLoader {

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		
		List<Series> series = new ArrayList<Series>();
		
		Series swapUsed = createSeries("swapused", "Swap Used", "MB");
		Series swapInRate = createSeries("swapinrate", "Swap In Rate", "KBps");
		Series swapOutRate = createSeries("swapoutrate", "Swap Out Rate", "KBps");
		
		series.add(swapUsed);
		series.add(swapInRate);
		series.add(swapOutRate);

		while (rs.next()) {
			Timestamp timestamp = rs.getTimestamp("sample_time");
			
			String formattedDate = getDateFrom(timestamp);

			// Only swap used goes through convertToMegabyte. The two rates keep their stored
			// values, matching the KBps unit given to their series.
			swapUsed.addDataPoint(formattedDate,  convertToMegabyte(rs.getLong("swap_used")));
			swapInRate.addDataPoint(formattedDate, rs.getLong("swap_rate_in"));
			swapOutRate.addDataPoint(formattedDate, rs.getLong("swap_rate_out"));
		}

		return series;
	}

	@Override
	public String getSql() {
		// swap_used is aliased to its own name, which changes nothing, and the window is
		// start-inclusive and end-exclusive.
		String sql = "select mem_adv.swap_used swap_used, mem_adv.swap_rate_in, mem_adv.swap_rate_out,"
					+ " s.sample_time from vmware_perf_sample s "
					+ "inner join vmware_perf_mem_advanced mem_adv on s.sample_id = mem_adv.sample_id "
					+ "	inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
					+ "where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? "
					+ "order by s.sample_time";
		return sql;
	}
}
