/*
 * Lists the disk workload graphing choices. Every VmwareDiskWorkloadMetricsEnum value is both
 * offered and preselected through EnumSet.allOf, so the defaults change whenever that enum
 * changes. Object types and their captions come from VmwareEsxServerObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareEsxServerDiskWorkloadConfiguration extends CustomGraphingConfig {

	@Override
	public List<PerformanceMetricsEnums> getMetrics(String step1) {
		return getMetricsAsList(VmwareDiskWorkloadMetricsEnum.values());
	}

	@Override
	public Collection<VmwareDiskWorkloadMetricsEnum> getDefaults(String step1) {
		return EnumSet.allOf(VmwareDiskWorkloadMetricsEnum.class);
	}

	@Override
	public List<CustomGraphingEnums> getObjectTypes() {
		return getValuesAsList(VmwareEsxServerObjectTypeEnum.values());
	}

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		return VmwareEsxServerObjectTypeEnum.valueOf(step1UserInput).getCaption();
	}

}
