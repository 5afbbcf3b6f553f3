/*
 * Charts disk throughput and request counts for each virtual disk. Each query row is one disk at
 * one sample time, and addMetricsValues adds six metrics under that disk's id and the formatted
 * date. The totals are summed in SQL, so the Java side only reads columns.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskIoMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareBasicDiskIoLoader extends PerformanceCustomGraphingLoader {

	@Override
	protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer metricContainer, 
									String date, String id) throws SQLException {
		
		// total_rate is read_rate plus write_rate from the query, so 300 read and 200 write give
		// 500. If either side is NULL, the SQL sum is NULL and getLong returns 0.
		metricContainer.add(id, VmwareDiskIoMetricsEnum.TotalRWRate, date, rs.getLong("total_rate"));
		metricContainer.add(id, VmwareDiskIoMetricsEnum.ReadRate, date, rs.getLong("read_rate"));
		metricContainer.add(id, VmwareDiskIoMetricsEnum.WriteRate, date, rs.getLong("write_rate"));
		// total_count follows the same pattern, as read_count plus write_count, with the same
		// NULL-to-zero behaviour.
		metricContainer.add(id, VmwareDiskIoMetricsEnum.TotalRWPerMin, date, rs.getLong("total_count"));
		metricContainer.add(id, VmwareDiskIoMetricsEnum.ReadRequestsPerMin, date, rs.getLong("read_count"));
		metricContainer.add(id, VmwareDiskIoMetricsEnum.WriteRequestsPerMin, date, rs.getLong("write_count"));
	}

	@Override
	protected String getSeriesIdentifierName(ResultSet rs) throws SQLException {
		return rs.getString("disk_id");
	}
	
	@Override
	public String getSql() {
		// Every alias here must match a name read in addMetricsValues or getSeriesIdentifierName,
		// so renaming one means changing both places.
		String sql = "select disk.disk_id, (disk.read_rate + disk.write_rate) total_rate, disk.read_rate, disk.write_rate, "
					+ "(disk.read_count + disk.write_count) total_count, disk.read_count, disk.write_count, s.sample_time from vmware_perf_vm_disk_io disk "
					+ " inner join vmware_perf_sample s on s.sample_id = disk.sample_id "
					+ " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
					+ " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";
		return sql;
	}

}
