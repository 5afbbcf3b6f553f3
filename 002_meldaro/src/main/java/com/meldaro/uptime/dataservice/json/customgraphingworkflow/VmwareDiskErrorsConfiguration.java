/*
 * Configures disk error graphs: both error metrics are offered and both are preselected through
 * EnumSet.allOf. The object types come from VmwareEsxServerDiskObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareDiskErrorsConfiguration extends CustomGraphingConfig {
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1UserInput) {
        return getMetricsAsList(VmwareDiskErrorsMetricsEnum.values());
    }

    @Override
    public Collection<VmwareDiskErrorsMetricsEnum> getDefaults(String step1UserInput) {
        return EnumSet.allOf(VmwareDiskErrorsMetricsEnum.class);
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(VmwareEsxServerDiskObjectTypeEnum.values());
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        // The step-1 input must be an exact constant name of VmwareEsxServerDiskObjectTypeEnum, or
        // valueOf throws IllegalArgumentException.
        return VmwareEsxServerDiskObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }
}
