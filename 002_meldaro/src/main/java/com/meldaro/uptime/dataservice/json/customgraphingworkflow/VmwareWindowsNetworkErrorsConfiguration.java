/*
 * Supplies the custom graphing workflow with the Windows network-error metric set, preselects all
 * four metrics by default, and reuses the agent network-error object types for step one.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareWindowsNetworkErrorsConfiguration extends CustomGraphingConfig {

    public List<PerformanceMetricsEnums> getMetrics(String step1UserInput) {
        return getMetricsAsList(VmwareWindowsNetworkErrorsMetricsEnum.values());
    }

    public Collection<VmwareWindowsNetworkErrorsMetricsEnum> getDefaults(String step1UserInput) {
        return EnumSet.allOf(VmwareWindowsNetworkErrorsMetricsEnum.class);
    }

    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(VmwareAgentNetworkErrorsObjectTypeEnum.values());
    }

    public String getObjectTypeCaption(String step1UserInput) {
        // valueOf needs the exact constant name: other text throws IllegalArgumentException, and
        // null throws NullPointerException.
        return VmwareAgentNetworkErrorsObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }

}
