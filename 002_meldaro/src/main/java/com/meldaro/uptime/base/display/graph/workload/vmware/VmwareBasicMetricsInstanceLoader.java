/*
 * Tracks over time which object a VM's samples point to through host_system_id. Each sample
 * contributes a point whose value is that object's display name rather than a number, so a change
 * of name between points marks a change of host object.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareBasicMetricsInstanceLoader extends BaseWorkloadGraphingLoader {

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		
		List<Series> series = new ArrayList<Series>();
		
		// The unit is empty because the points carry text, not measurements.
		Series motion = createSeries("instancemotion", "VMware Basic Instance Motion", "");
		
		series.add(motion);

		while (rs.next()) {
			Timestamp timestamp = rs.getTimestamp("sample_time");
			String formattedDate = getDateFrom(timestamp);
			motion.addDataPoint(formattedDate, rs.getString("display_name"));
		}

		return series;
	}

	@Override
	public String getSql() {
		// vmware_object is joined twice: vo, matched on host_system_id, supplies the name shown,
		// while vos, matched on the sample's own object id, is what the entity filter applies to.
		String sql = " select vo.display_name, s.sample_time from vmware_perf_sample s "
					+ "inner join vmware_object vo on vo.vmware_object_id = s.host_system_id "
					+ " inner join vmware_object vos on vos.vmware_object_id = s.vmware_object_id "
					+ " where vos.entity_id = ? and s.sample_time >= ? and s.sample_time < ? "
					+ "order by s.sample_time";
		return sql;
	}

}
