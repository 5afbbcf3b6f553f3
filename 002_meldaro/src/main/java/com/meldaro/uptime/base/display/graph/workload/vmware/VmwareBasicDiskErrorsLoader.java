/*
 * Supplies per-disk bus-reset and aborted-command counts for charting. The query returns one row
 * per disk per sample, getSeriesIdentifierName names the disk a row belongs to, and
 * addMetricsValues files that row's two counts under the disk id and sample date in the shared
 * container.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskErrorsMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareBasicDiskErrorsLoader extends PerformanceCustomGraphingLoader {

	@Override
	protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer metricContainer,
									String date, String id) throws SQLException {
		
		// getLong reads a SQL NULL as 0, so a missing count plots as zero.
		metricContainer.add(id, VmwareDiskErrorsMetricsEnum.BusResets, date, rs.getLong("bus_resets"));
		metricContainer.add(id, VmwareDiskErrorsMetricsEnum.CommandsAborted, date, rs.getLong("commands_aborted"));
	}

	@Override
	protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
		return rs.getString("disk_id");
	}
	
	@Override
	public String getSql() {
		// disk_id is selected twice, but both copies hold the same value, so reading it by name
		// gives the same id either way.
		String sql = "select disk.disk_id, disk.disk_id, disk.bus_resets, disk.commands_aborted, s.sample_time from vmware_perf_vm_disk_io disk "
					+ " inner join vmware_perf_sample s on s.sample_id = disk.sample_id "
					+ " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
					+ " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";
		return sql;
	}

}
