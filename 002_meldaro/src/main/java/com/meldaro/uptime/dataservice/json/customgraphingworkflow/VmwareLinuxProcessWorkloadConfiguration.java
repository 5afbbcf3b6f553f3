/*
 * Configures the Linux process workload workflow. The metrics and object types are fixed whatever
 * step1 is, and only CPU is selected by default. Captions for Step1 are resolved through
 * VmwareLinuxProcessWorkloadObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareLinuxProcessWorkloadConfiguration extends CustomGraphingConfig {

    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareLinuxProcessWorkloadMetricsEnum.values());
    }
    
    public Collection<VmwareLinuxProcessWorkloadMetricsEnum> getDefaults(String step1) {
        // The step1 argument is ignored, so processes, users and user groups all default to CPU
        // alone.
        return EnumSet.of(VmwareLinuxProcessWorkloadMetricsEnum.Cpu);
    }
    
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(VmwareLinuxProcessWorkloadObjectTypeEnum.values());
    }

    public String getObjectTypeCaption(String step1) {
        // valueOf throws IllegalArgumentException unless step1 is an exact constant name such as
        // "UserGroups".
        return VmwareLinuxProcessWorkloadObjectTypeEnum.valueOf(step1).getCaption();
    }
}
