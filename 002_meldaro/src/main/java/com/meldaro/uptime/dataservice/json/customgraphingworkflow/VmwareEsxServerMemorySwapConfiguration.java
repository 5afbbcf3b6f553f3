/*
 * Lists the memory swap graphing choices. Both swap metrics are offered whatever step1 holds, but
 * only Swapped is preselected, leaving SwapRate unchecked. Object types come from
 * VmwareEsxServerObjectTypeEnum, and valueOf throws on unknown names.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareEsxServerMemorySwapConfiguration extends CustomGraphingConfig {
	@Override
	public List<PerformanceMetricsEnums> getMetrics(String step1) {
		return getMetricsAsList(VmwareEsxServerMemorySwapMetricsEnum.values());
	}

	@Override
	public Collection<VmwareEsxServerMemorySwapMetricsEnum> getDefaults(String step1) {
		return EnumSet.of(VmwareEsxServerMemorySwapMetricsEnum.Swapped);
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
