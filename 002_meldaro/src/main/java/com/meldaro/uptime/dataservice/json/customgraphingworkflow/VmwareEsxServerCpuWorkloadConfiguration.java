/*
 * Configures ESX server CPU workload graphs: UsageMHz is the only metric, so getMetrics offers one
 * entry and getDefaults preselects it. The object types are those of
 * VmwareEsxServerObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareEsxServerCpuWorkloadConfiguration extends CustomGraphingConfig {

    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1UserInput) {
        return getMetricsAsList(VmwareEsxServerCpuWorkloadMetricsEnum.values());
    }

    @Override
    public Collection<VmwareEsxServerCpuWorkloadMetricsEnum> getDefaults(String step1UserInput) {
        return EnumSet.of(VmwareEsxServerCpuWorkloadMetricsEnum.UsageMHz);
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(VmwareEsxServerObjectTypeEnum.values());
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        // step1UserInput must be a constant name from VmwareEsxServerObjectTypeEnum; otherwise
        // valueOf throws IllegalArgumentException.
        return VmwareEsxServerObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }
}
