/*
 * Configures the network workload graph: every VmwareNetworkWorkloadMetricsEnum value is offered
 * and preselected whatever step1 holds, and object types and captions come from
 * VmwareEsxServerObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareEsxServerNetworkWorkloadConfiguration extends CustomGraphingConfig {
    
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareNetworkWorkloadMetricsEnum.values());
    }

    @Override
    public Collection<VmwareNetworkWorkloadMetricsEnum> getDefaults(String step1) {
        // allOf preselects every constant, so any metric added to the enum is both offered and
        // selected by default.
        return EnumSet.allOf(VmwareNetworkWorkloadMetricsEnum.class);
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
