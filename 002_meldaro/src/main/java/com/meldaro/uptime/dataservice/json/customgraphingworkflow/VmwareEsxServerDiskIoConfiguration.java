/*
 * Lists the disk I/O graphing choices. Every VmwareDiskIoMetricsEnum value is offered whatever
 * step1 holds, and TotalRWRate and TotalRWPerMin are preselected. Object types come from
 * VmwareEsxServerDiskObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareEsxServerDiskIoConfiguration extends CustomGraphingConfig {

    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(VmwareDiskIoMetricsEnum.values());
    }

    @Override
    public Collection<VmwareDiskIoMetricsEnum> getDefaults(String step1) {
        return EnumSet.of(VmwareDiskIoMetricsEnum.TotalRWRate, VmwareDiskIoMetricsEnum.TotalRWPerMin);
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(VmwareEsxServerDiskObjectTypeEnum.values());
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        // Enum.valueOf throws IllegalArgumentException for a name outside this enum, such as
        // "VirtualMachines", and NullPointerException for null.
        return VmwareEsxServerDiskObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }

}
