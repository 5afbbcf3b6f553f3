/*
 * Configures the virtual-center CPU workload graph. Selection choices come from
 * VirtualCenterSelectionEnum and object types from every VirtualCenterChildrenEnum constant. The
 * metric list ignores step1, and its defaults are every constant of the same metric enum, so
 * everything offered starts preselected.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareVirtualCenterCpuWorkloadConfiguration extends CustomGraphingConfig {

    @Override
    public List<CustomGraphingEnums> getSelection() {
        return getValuesAsList(VirtualCenterSelectionEnum.values());
    }
    
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareVirtualCenterCpuWorkloadMetricsEnum.values());
    }
    
    @Override
    public Collection<VmwareVirtualCenterCpuWorkloadMetricsEnum> getDefaults(String step1) {
        return EnumSet.allOf(VmwareVirtualCenterCpuWorkloadMetricsEnum.class);
    }

	@Override
	public List<CustomGraphingEnums> getObjectTypes() {
		return getValuesAsList(VirtualCenterChildrenEnum.values());
	}

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		// Enum.valueOf needs the exact constant name sent out by getObjectTypes; any other string
		// throws IllegalArgumentException, and null throws NullPointerException.
		return VirtualCenterChildrenEnum.valueOf(step1UserInput).getCaption();
	}
}
