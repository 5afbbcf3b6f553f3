/*
 * Charts usage for each virtual CPU. Each query row is one vCPU at one sample,
 * getSeriesIdentifierName returns its cpu_id, and addMetricsValues adds usage MHz, system, wait
 * and used values for that id and date to the container.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicMultiCpuMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareBasicMultiCpuUsageLoader extends PerformanceCustomGraphingLoader {


	@Override
	protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer metricContainer,
									String date, String id) throws SQLException {
		// Each call pairs one enum metric with one column, so adding a metric means adding it both
		// to the select list and here.
		metricContainer.add(id, VmwareBasicMultiCpuMetricsEnum.UsageMHz, date, rs.getLong("cpu_usage"));
		metricContainer.add(id, VmwareBasicMultiCpuMetricsEnum.SystemTime, date, rs.getLong("system"));
		metricContainer.add(id, VmwareBasicMultiCpuMetricsEnum.WaitTime, date, rs.getLong("wait"));
		metricContainer.add(id, VmwareBasicMultiCpuMetricsEnum.Used, date, rs.getLong("used"));
	}

	@Override
	protected String getSeriesIdentifierName(ResultSet rs)
			throws SQLException {
		return rs.getString("cpu_id");
	}
	
	@Override
	public String getSql() {
		// Ordering by sample time keeps each vCPU's points chronological, and rows for different
		// vCPUs at the same time arrive interleaved.
		String sql = "select vcpu.cpu_id, vcpu.cpu_usage, vcpu.system, vcpu.wait, vcpu.used, s.sample_time from vmware_perf_vm_vcpu vcpu"
					+" inner join vmware_perf_sample s on s.sample_id = vcpu.sample_id "
					+" inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
					+" where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";
		return sql;
	}

}
