/*
 * Configures the network errors graph: all three dropped-packet metrics are offered, NIC is the
 * only object type, and captions are resolved by valueOf on the NIC enum. getDefaults is not
 * overridden here, so the parent's version applies.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.List;

public class VmwareEsxServerNetworkErrorsConfiguration extends CustomGraphingConfig {
    
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareEsxServerNetworkErrorsMetricsEnum.values());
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
