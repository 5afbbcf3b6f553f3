/*
 * Configures the Linux disk I/O graph workflow, where the Step1 choice picks which metric enum
 * applies. If Step1 is GuestDisks, both the metrics and the defaults come from
 * VmwareLinuxDiskIoMetricsEnum, and all six are selected by default. Any other Step1 value falls
 * back to the generic VMware disk I/O metrics, with two defaults. Object types and their captions
 * come from VmwareAgentDiskIoObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareLinuxDiskIoConfiguration extends CustomGraphingConfig {
    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        // step1 must be the constant name, such as "GuestDisks", not its caption; a null step1
        // throws NullPointerException.
        if (step1.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())){
            return getMetricsAsList(VmwareLinuxDiskIoMetricsEnum.values());
        }else{
            return getMetricsAsList(VmwareDiskIoMetricsEnum.values());
        }
    }

    @Override
    public Collection<? extends PerformanceMetricsEnums> getDefaults(String step1) {
        if (step1.equals(VmwareAgentDiskIoObjectTypeEnum.GuestDisks.toString())){
            return EnumSet.allOf(VmwareLinuxDiskIoMetricsEnum.class);
        }else{
            // The non-guest path preselects only TotalRWRate and TotalRWPerMin out of the generic
            // disk metrics.
            return EnumSet.of(VmwareDiskIoMetricsEnum.TotalRWRate, VmwareDiskIoMetricsEnum.TotalRWPerMin);
        }
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
        ArrayList<CustomGraphingEnums> list = new ArrayList<CustomGraphingEnums>();
        // The values are copied into a new ArrayList, so the caller gets a list it can modify.
        list.addAll(getValuesAsList(VmwareAgentDiskIoObjectTypeEnum.values()));
        return list;
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        // valueOf needs an exact constant name and throws IllegalArgumentException for anything
        // else, including a caption.
        return VmwareAgentDiskIoObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }
}
