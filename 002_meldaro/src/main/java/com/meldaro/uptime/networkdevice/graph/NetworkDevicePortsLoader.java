package com.meldaro.uptime.networkdevice.graph;

import com.meldaro.uptime.dataservice.json.customgraphingworkflow.MultiSelectObject;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.SubcontentLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the interface names that have samples in the window, for a multi-select, with each name as
 * both value and label.
 */
public class NetworkDevicePortsLoader extends SubcontentLoader {

	@Override
	protected List<MultiSelectObject> buildResult(ResultSet rs) throws SQLException {
		List<MultiSelectObject> result = new ArrayList<MultiSelectObject>();

		while (rs.next()) {
			MultiSelectObject multiSelectObject = new MultiSelectObject();

			multiSelectObject.setValue(rs.getString("if_name"));
			multiSelectObject.setText(rs.getString("if_name"));

			result.add(multiSelectObject);
		}

		return result;
	}

	@Override
	public String getSql() {
		// DISTINCT gives one entry per name. It uses the same joins and half-open window as the
		// graph loaders, so the offered ports match the graphed series.
		return " select distinct c.if_name from net_device_perf_port p " +
				" inner join net_device_perf_sample s on s.id = p.sample_id " +
				" inner join net_device_port_config c on s.entity_id = c.entity_id and p.if_index = c.if_index " +
				" where s.entity_id = ? and s.sample_time >= ? and s.sample_time < ? ";
	}
}
