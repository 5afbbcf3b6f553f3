/*
 * Lists the distinct virtual CPU ids sampled for one VM within a time window, as choices for a
 * multi-select where each option uses the cpu_id string as both its value and its label.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.dataservice.json.customgraphingworkflow.MultiSelectObject;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.SubcontentLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VmwareBasicCpusLoader extends SubcontentLoader {

	@Override
	protected List<MultiSelectObject> buildResult(ResultSet rs)
			throws SQLException {
		List<MultiSelectObject> result = new ArrayList<MultiSelectObject>();
		// An entity with no samples in the window yields an empty list, not null.
		while (rs.next()) {
			MultiSelectObject multiSelectObject = new MultiSelectObject();
			multiSelectObject.setValue(rs.getString("cpu_id"));
			multiSelectObject.setText(rs.getString("cpu_id"));
			result.add(multiSelectObject);
		}
		return result;
	}
	
	@Override
	public String getSql() {
		// distinct collapses the per-sample rows to one per CPU, and with no order by the options
		// come back in whatever order the database returns.
		String sql = " select distinct vcpu.cpu_id from vmware_perf_vm_vcpu vcpu "
					+ " inner join vmware_perf_sample s on s.sample_id = vcpu.sample_id "
					+ " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
					+ " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? ";
		return sql;
	}
}
