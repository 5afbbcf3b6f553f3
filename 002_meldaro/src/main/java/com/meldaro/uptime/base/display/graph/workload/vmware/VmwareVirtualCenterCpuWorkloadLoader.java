/*
 * Reuses the ESX server CPU workload loading from its parent and changes only the per-row step.
 * Each row's cpu_usage column is added as the UsageMHz metric under the row's series identifier,
 * at the formatted sample date.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceMetricsSeriesContainer;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareVirtualCenterCpuWorkloadMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwareVirtualCenterCpuWorkloadLoader extends VmwareEsxServerCpuWorkloadLoader {

	@Override
	protected void addMetricsValues(ResultSet rs, PerformanceMetricsSeriesContainer container, String formattedDate, String seriesIdentifier) throws SQLException {
		container.add(seriesIdentifier, VmwareVirtualCenterCpuWorkloadMetricsEnum.UsageMHz, formattedDate, rs.getLong("cpu_usage"));
	}
}
