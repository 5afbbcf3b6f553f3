/*
 * Builds four memory series in kB (shared, swapped, ballooned and overhead) from samples that join
 * advanced and basic memory stats on the same sample id. Each row becomes one point per series at
 * its formatted sample time. The values are passed through without unit conversion, unlike the
 * loaders that call convertToMegabyte.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareBasicMemoryProfileLoader extends BaseWorkloadGraphingLoader {

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		
		List<Series> series = new ArrayList<Series>();

		Series shared = createSeries("shared", "Shared", "kB");
		Series swapped = createSeries("swapped", "Swapped", "kB");
		Series ballooned = createSeries("ballooned", "Ballooned", "kB");
		Series overhead = createSeries("overhead", "Overhead", "kB");

		series.add(shared);
		series.add(swapped);
		series.add(ballooned);
		series.add(overhead);
		
		while (rs.next()) {
			Timestamp timestamp = rs.getTimestamp("sample_time");
			
			String formattedDate = getDateFrom(timestamp);

			shared.addDataPoint(formattedDate, rs.getLong("shared"));
			swapped.addDataPoint(formattedDate, rs.getLong("swapped"));
			ballooned.addDataPoint(formattedDate, rs.getLong("ballooned"));
			overhead.addDataPoint(formattedDate, rs.getLong("overhead"));
		}

		return series;
	}

	@Override
	public String getSql() {
		// swap_used is aliased to swapped so buildResult can read it by that name. Because both
		// memory joins are inner joins, a sample lacking either memory row is dropped from all
		// four series.
		String sql = "select  mem_adv.shared, mem_adv.swap_used swapped, mem.ballooned, "
					+ "mem_adv.overhead, s.sample_time from vmware_perf_sample s "
					+ "inner join vmware_perf_mem_advanced mem_adv on s.sample_id = mem_adv.sample_id "
					+ " inner join vmware_perf_mem mem on s.sample_id = mem.sample_id "
					+ "	inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
					+ "where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? "
					+ "order by s.sample_time";
		return sql;
	}
}
