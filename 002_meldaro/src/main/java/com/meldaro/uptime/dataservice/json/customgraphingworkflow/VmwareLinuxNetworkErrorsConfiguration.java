/*
 * Configures the Linux network errors workflow with a fixed metric set. getMetrics and getDefaults
 * both ignore step1, and every error metric is selected by default. Object types and their
 * captions come from VmwareAgentNetworkErrorsObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareLinuxNetworkErrorsConfiguration extends CustomGraphingConfig {

    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareLinuxNetworkErrorsMetricsEnum.values());
    }
    
    public Collection<VmwareLinuxNetworkErrorsMetricsEnum> getDefaults(String step1) { 
        // allOf builds a new set each call, so adding a constant to the metrics enum also adds it
        // to the defaults.
        return EnumSet.allOf(VmwareLinuxNetworkErrorsMetricsEnum.class); 
    }
    
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(VmwareAgentNetworkErrorsObjectTypeEnum.values());
    }

    public String getObjectTypeCaption(String step1) {
        // valueOf throws IllegalArgumentException unless step1 is an exact constant name.
        return VmwareAgentNetworkErrorsObjectTypeEnum.valueOf(step1).getCaption();
    }

}
