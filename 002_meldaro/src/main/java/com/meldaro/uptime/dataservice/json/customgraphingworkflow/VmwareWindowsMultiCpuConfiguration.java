/*
 * Fills the two hooks of the inherited agent multi-CPU configuration. It offers every Windows
 * multi-CPU metric and preselects only Total.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;

public class VmwareWindowsMultiCpuConfiguration extends VmwareAgentMultiCpuConfiguration {

	@Override
	protected PerformanceMetricsEnums[] getAgentMetrics() {
		return VmwareWindowsMultiCpuMetricsEnum.values();
	}

	@Override
	protected Collection<? extends PerformanceMetricsEnums> getAgentDefaults() {
		return EnumSet.of(VmwareWindowsMultiCpuMetricsEnum.Total);
	}

}
