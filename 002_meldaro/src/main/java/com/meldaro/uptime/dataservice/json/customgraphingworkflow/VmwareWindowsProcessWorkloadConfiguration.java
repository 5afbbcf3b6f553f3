/*
 * Supplies the custom graphing workflow with the Windows process-workload metrics and its own
 * three object types: processes, users and user domains. Only CPU is preselected by default.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareWindowsProcessWorkloadConfiguration extends CustomGraphingConfig {

    public List<PerformanceMetricsEnums> getMetrics(String step1UserInput) {
        return getMetricsAsList(VmwareWindowsProcessWorkloadMetricsEnum.values());
    }

    /**
     * The step-one input is ignored, so the default is CPU alone whatever object type was chosen.
     */
    public Collection<VmwareWindowsProcessWorkloadMetricsEnum> getDefaults(String step1UserInput) {
        return EnumSet.of(VmwareWindowsProcessWorkloadMetricsEnum.Cpu);
    }

    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(VmwareWindowsProcessWorkloadObjectTypeEnum.values());
    }

    public String getObjectTypeCaption(String step1UserInput) {
        return VmwareWindowsProcessWorkloadObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }

}
