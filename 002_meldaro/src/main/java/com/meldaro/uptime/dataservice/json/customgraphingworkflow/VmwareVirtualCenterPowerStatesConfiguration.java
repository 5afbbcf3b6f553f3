/*
 * Configures the virtual-center power state graph, using the usual virtual-center selection list.
 * Metrics are six named power-state constants, and the defaults are every constant of that enum.
 * Object types are limited to datacenters and clusters.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareVirtualCenterPowerStatesConfiguration extends CustomGraphingConfig {

    @Override
    public List<CustomGraphingEnums> getSelection() {
        return getValuesAsList(VirtualCenterSelectionEnum.values());
    }
    
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        // Lists VM powered-on followed by five host states; the order here is the order in which
        // they are returned.
        PerformanceMetricsEnums[] applicableSelection = { VmwarePowerStatesMetricsEnum.VmPoweredOn, VmwarePowerStatesMetricsEnum.HostPoweredOn,
                VmwarePowerStatesMetricsEnum.HostPoweredOff, VmwarePowerStatesMetricsEnum.HostMaintenance, VmwarePowerStatesMetricsEnum.HostStandby,
                VmwarePowerStatesMetricsEnum.HostUnknown };
        return getMetricsAsList(applicableSelection);
    }
    
    @Override
    public Collection<VmwarePowerStatesMetricsEnum> getDefaults(String step1) {
        // Defaults come from the whole enum, while getMetrics names constants one by one; a
        // constant added to the enum becomes a default but is not offered unless it is also added
        // to the getMetrics array.
        return EnumSet.allOf(VmwarePowerStatesMetricsEnum.class);
    }
    
	@Override
	public List<CustomGraphingEnums> getObjectTypes() {
		// Only datacenters and clusters are offered; getObjectTypeCaption still accepts any
		// VirtualCenterChildrenEnum name.
		VirtualCenterChildrenEnum[] applicableChildren = { VirtualCenterChildrenEnum.Datacenters, VirtualCenterChildrenEnum.Clusters };
		return getValuesAsList(applicableChildren);
	}

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		return VirtualCenterChildrenEnum.valueOf(step1UserInput).getCaption();
	}
}
