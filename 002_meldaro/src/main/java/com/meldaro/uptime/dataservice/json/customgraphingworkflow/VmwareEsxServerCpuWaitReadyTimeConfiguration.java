/*
 * Configures ESX server CPU wait and ready time graphs: both percentage metrics are offered and
 * both are preselected. The object types are those of VmwareEsxServerObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareEsxServerCpuWaitReadyTimeConfiguration extends CustomGraphingConfig {
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1UserInput) {
        return getMetricsAsList(VmwareEsxServerCpuWaitReadyTimeMetricsEnum.values());
    }

    @Override
    public Collection<VmwareEsxServerCpuWaitReadyTimeMetricsEnum> getDefaults(String step1UserInput) {
        return EnumSet.allOf(VmwareEsxServerCpuWaitReadyTimeMetricsEnum.class);
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(VmwareEsxServerObjectTypeEnum.values());
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        // The step-1 input is matched by exact constant name, such as the VirtualMachines value
        // that the quick graphs store under Step1. An unknown name throws
        // IllegalArgumentException.
        return VmwareEsxServerObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }
}
