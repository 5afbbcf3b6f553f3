/*
 * Charts five memory measures per sample in MB: reservation, entitlement, consumed, active and
 * granted. They are gathered by joining the aggregate, memory and entitlement tables on the sample
 * id. The query renames columns to the names buildResult reads, so an alias in getSql and a
 * getLong column name must change together.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareBasicMemoryUsageLoader extends BaseWorkloadGraphingLoader {

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		
		List<Series> series = new ArrayList<Series>();

		Series reservation = createSeries("reservation", "Reservation", "MB");
		Series entitlement = createSeries("entitlement", "Entitlement", "MB");
		Series consumed = createSeries("consumed", "Consumed", "MB");
		Series active = createSeries("active", "Active", "MB");
		Series granted = createSeries("granted", "Granted", "MB");

		series.add(reservation);
		series.add(entitlement);
		series.add(consumed);
		series.add(active);
		series.add(granted);
		
		while (rs.next()) {
			
			Timestamp timestamp = rs.getTimestamp("sample_time");

			String formattedDate = getDateFrom(timestamp);

			// All five values pass through convertToMegabyte, which is why every series carries
			// the MB unit.
			reservation.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("reservation")));
			entitlement.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("entitlement")));
			consumed.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("consumed")));
			active.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("active")));
			granted.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("granted")));
		}

		return series;
	}

	@Override
	public String getSql() {
		// consumed comes from agg.memory_usage and entitlement from the entitlement table's memory
		// column. Since every join is inner, a sample missing a row in any of the three tables is
		// left out entirely.
		String sql = "select agg.memory_reservation reservation, entitlement.memory entitlement, agg.memory_usage consumed, "
					+"mem.active, mem.granted, s.sample_time sample_time from vmware_perf_sample s "
					+ "inner join vmware_perf_aggregate agg on s.sample_id = agg.sample_id "
					+ " inner join vmware_perf_mem mem on s.sample_id = mem.sample_id "
					+ " inner join vmware_perf_entitlement entitlement on s.sample_id = entitlement.sample_id "
					+ "	inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
					+ "where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? "
					+ "order by s.sample_time";
		return sql;
	}
	
}
