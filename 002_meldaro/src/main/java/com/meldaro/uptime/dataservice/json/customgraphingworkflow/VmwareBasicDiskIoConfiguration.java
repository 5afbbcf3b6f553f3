/*
 * Fixes the disk I/O graph setup regardless of the step-one input. Every disk I/O metric is
 * offered, TotalRWRate and TotalRWPerMin are the defaults, and the only object type is Disks.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareBasicDiskIoConfiguration extends CustomGraphingConfig {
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
        ArrayList<CustomGraphingEnums> list = new ArrayList<CustomGraphingEnums>();
        list.addAll(getValuesAsList(VmwareBasicDiskIoObjectTypeEnum.values()));
        return list;
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        // valueOf needs the exact constant name "Disks"; any other string throws
        // IllegalArgumentException.
        return VmwareBasicDiskIoObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }
}
