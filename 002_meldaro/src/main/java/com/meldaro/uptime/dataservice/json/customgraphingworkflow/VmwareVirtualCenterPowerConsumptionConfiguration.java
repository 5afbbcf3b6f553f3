/*
 * Configures the virtual-center power consumption graph, using the usual virtual-center selection
 * list. Every constant of its metric enum is offered, with UsageWatts alone as the default. Object
 * types are narrowed to three child kinds instead of the whole child enum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class VmwareVirtualCenterPowerConsumptionConfiguration extends CustomGraphingConfig {

    @Override
    public List<CustomGraphingEnums> getSelection() {
        return getValuesAsList(VirtualCenterSelectionEnum.values());
    }
    
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareVirtualCenterPowerConsumptionMetricsEnum.values());
    }
    
    @Override
    public Collection<VmwareVirtualCenterPowerConsumptionMetricsEnum> getDefaults(String step1) {
        // An immutable one-element set; callers that try to add to the returned defaults get
        // UnsupportedOperationException.
        return Collections.singleton(VmwareVirtualCenterPowerConsumptionMetricsEnum.UsageWatts);
    }
    
	@Override
	public List<CustomGraphingEnums> getObjectTypes() {
		// Only datacenters, clusters and ESX servers are offered, in that order; other
		// VirtualCenterChildrenEnum constants are left out.
		VirtualCenterChildrenEnum[] applicableChildren = { VirtualCenterChildrenEnum.Datacenters, VirtualCenterChildrenEnum.Clusters, VirtualCenterChildrenEnum.EsxServers };
		return getValuesAsList(applicableChildren);
	}

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		// This still accepts any VirtualCenterChildrenEnum name, including kinds that
		// getObjectTypes does not offer.
		return VirtualCenterChildrenEnum.valueOf(step1UserInput).getCaption();
	}

}
