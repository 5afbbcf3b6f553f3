/*
 * Gives the distinct network interface names that were sampled for one host within a time window,
 * one multi-select option per name. Each option uses the interface name as both its value and its
 * text.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.dataservice.json.customgraphingworkflow.MultiSelectObject;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.SubcontentLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VmwareAgentGuestNicsLoader extends SubcontentLoader {

	@Override
	protected List<MultiSelectObject> buildResult(ResultSet rs) throws SQLException {
		List<MultiSelectObject> result = new ArrayList<>();

		// One option per row. Since the query already removes duplicates, no name appears twice.
		while (rs.next()) {
			MultiSelectObject multiSelectObject = new MultiSelectObject();
			multiSelectObject.setValue(rs.getString("iface_name"));
			multiSelectObject.setText(rs.getString("iface_name"));
			result.add(multiSelectObject);
		}

		return result;
	}

	@Override
	public String getSql() {
		// Has no ORDER BY, so the options come back in whatever order the database returns. The
		// parameters are host id, then start inclusive and end exclusive.
		return " select distinct network.iface_name from performance_network network "
				+ " inner join performance_sample s on s.id = network.sample_id "
				+ " where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time "
				+ " < ? ";
	}
}
