/*
 * Describes the memory workload custom graph: every VmwareMemoryWorkloadMetricsEnum value is
 * offered whatever step1 holds, only Usage is preselected, and object types and their captions
 * come from VmwareEsxServerObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareEsxServerMemoryWorkloadConfiguration extends CustomGraphingConfig {
    
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareMemoryWorkloadMetricsEnum.values());
    }

    @Override
    public Collection<VmwareMemoryWorkloadMetricsEnum> getDefaults(String step1) {
        return EnumSet.of(VmwareMemoryWorkloadMetricsEnum.Usage);
    }
    
    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
    	return getValuesAsList(VmwareEsxServerObjectTypeEnum.values());
    }

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		// valueOf throws IllegalArgumentException when the input is not an exact constant name,
		// and NullPointerException when it is null.
		return VmwareEsxServerObjectTypeEnum.valueOf(step1UserInput).getCaption();
	}
}
