/*
 * Configures the virtual-center network workload graph. Selection choices come from
 * VirtualCenterSelectionEnum and object types from every VirtualCenterChildrenEnum constant.
 * Metrics are every VmwareNetworkWorkloadMetricsEnum constant regardless of step1, and all of them
 * start as defaults.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareVirtualCenterNetworkWorkloadConfiguration extends CustomGraphingConfig {

    @Override
    public List<CustomGraphingEnums> getSelection() {
        return getValuesAsList(VirtualCenterSelectionEnum.values());
    }
    
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareNetworkWorkloadMetricsEnum.values());
    }
    
    @Override
    public Collection<VmwareNetworkWorkloadMetricsEnum> getDefaults(String step1) {
        return EnumSet.allOf(VmwareNetworkWorkloadMetricsEnum.class);
    }

	@Override
	public List<CustomGraphingEnums> getObjectTypes() {
		return getValuesAsList(VirtualCenterChildrenEnum.values());
	}

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		// valueOf accepts only exact constant names; other strings throw IllegalArgumentException
		// and null throws NullPointerException.
		return VirtualCenterChildrenEnum.valueOf(step1UserInput).getCaption();
	}
}
