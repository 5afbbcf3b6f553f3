/*
 * Lists the distinct virtual disk ids that have I/O samples for one VM in a time window, for a
 * multi-select whose options use the disk id as both value and label.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.dataservice.json.customgraphingworkflow.MultiSelectObject;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.SubcontentLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VmwareBasicDisksLoader extends SubcontentLoader {

	@Override
	protected List<MultiSelectObject> buildResult(ResultSet rs)
			throws SQLException {
		List<MultiSelectObject> result = new ArrayList<MultiSelectObject>();
		// No matching rows gives an empty list.
		while (rs.next()) {
			MultiSelectObject multiSelectObject = new MultiSelectObject();
			multiSelectObject.setValue(rs.getString("disk_id"));
			multiSelectObject.setText(rs.getString("disk_id"));
			result.add(multiSelectObject);
		}
		return result;
	}
	
	@Override
	public String getSql() {
		// It uses the same tables and half-open window as the disk I/O and disk error queries, so
		// only disks with samples in that window are offered. There is no order by.
		String sql =  "select distinct disk.disk_id from vmware_perf_vm_disk_io disk "
					+ " inner join vmware_perf_sample s on s.sample_id = disk.sample_id "
					+ " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
					+ " where "
					+ " vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? ";
		return sql;
	}
}
