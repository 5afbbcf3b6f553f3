/*
 * Lists the distinct disk names that were recorded for one host within a time window, as options
 * for a multi-select. Each name is used as both the value and the displayed text.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.dataservice.json.customgraphingworkflow.MultiSelectObject;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.SubcontentLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VmwareAgentDisksLoader extends SubcontentLoader {

	@Override
	protected List<MultiSelectObject> buildResult(ResultSet rs) throws SQLException {
		// Stays empty when the host has no disk rows in the window.
		List<MultiSelectObject> result = new ArrayList<>();

		while (rs.next()) {
			MultiSelectObject multiSelectObject = new MultiSelectObject();
			multiSelectObject.setValue(rs.getString("disk_name"));
			multiSelectObject.setText(rs.getString("disk_name"));

			result.add(multiSelectObject);
		}

		return result;
	}

	@Override
	public String getSql() {
		// DISTINCT removes repeated names across samples. With no ORDER BY, the order of the
		// options is left to the database. The parameters are host id, inclusive start and
		// exclusive end.
		return "select distinct disk.disk_name from performance_disk disk "
				+ " inner join performance_sample s on s.id = disk.sample_id "
				+ " where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time "
				+ " < ? ";
	}
}
