/*
 * Lists the distinct CPU ids in an entity's host CPU samples whose sample time lies from start up
 * to, but not including, end. The parent binds the entity, start and end into the three
 * placeholders in that order.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DistinctCpusByEntityIdLoader extends IdsByEntityIdAndStartEndLoader {

    @Override
    protected List<String> buildResult(ResultSet rs) throws SQLException {
		List<String> result = new ArrayList<String>();
        // One id per row, read from the cpu_id column the select names.
        while(rs.next()) {
            result.add(rs.getString("cpu_id"));
        }
        return result;
    }

	@Override
	public String getSql() {
		// The end bound is exclusive: for start 10:00 and end 11:00, a sample taken at 11:00 is
		// left out.
		return "select distinct cpu.cpu_id from vmware_perf_host_cpu cpu "
				+ " left join vmware_perf_sample s on s.sample_id = cpu.sample_id "
				+ " left join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
				+ " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? ";
	}
}
