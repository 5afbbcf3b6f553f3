/*
 * Configures the virtual-center disk workload graph. The selection comes from
 * VirtualCenterSelectionEnum and the object types from every VirtualCenterChildrenEnum constant.
 * Metrics are every VmwareDiskWorkloadMetricsEnum constant whatever step1 is, and all of them are
 * defaults.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareVirtualCenterDiskWorkloadConfiguration extends CustomGraphingConfig {

    @Override
    public List<CustomGraphingEnums> getSelection() {
        return getValuesAsList(VirtualCenterSelectionEnum.values());
    }
    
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
		return getValuesAsList(VirtualCenterChildrenEnum.values());
	}

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		// valueOf throws IllegalArgumentException for a name that is not a
		// VirtualCenterChildrenEnum constant and NullPointerException for null.
		return VirtualCenterChildrenEnum.valueOf(step1UserInput).getCaption();
	}
}
