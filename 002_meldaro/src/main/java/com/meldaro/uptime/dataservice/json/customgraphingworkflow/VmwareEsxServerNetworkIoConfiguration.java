/*
 * Configures the network I/O graph: all three rate metrics are offered, only TotalRate is
 * preselected, NIC is the only object type, and captions are resolved by valueOf on the NIC enum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareEsxServerNetworkIoConfiguration extends CustomGraphingConfig {
    
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareEsxServerNetworkIoMetricsEnum.values());
    }

    @Override
    public Collection<VmwareEsxServerNetworkIoMetricsEnum> getDefaults(String step1) {
        // Only TotalRate is preselected, so the transmit and receive rates appear only when chosen
        // explicitly.
        return EnumSet.of(VmwareEsxServerNetworkIoMetricsEnum.TotalRate);
    }
    
    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
    	return getValuesAsList(VmwareEsxServerNetworkNicObjectTypeEnum.values());
    }

	@Override
	public String getObjectTypeCaption(String step1UserInput) {
		return VmwareEsxServerNetworkNicObjectTypeEnum.valueOf(step1UserInput).getCaption();
	}
}
