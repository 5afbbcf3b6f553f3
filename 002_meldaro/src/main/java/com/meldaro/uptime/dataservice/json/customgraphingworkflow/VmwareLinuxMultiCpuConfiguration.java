/*
 * Supplies the Linux agent CPU metrics to the inherited VmwareAgentMultiCpuConfiguration through
 * two hooks: the full metric list and a default set.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;

public class VmwareLinuxMultiCpuConfiguration extends VmwareAgentMultiCpuConfiguration{

    @Override
    protected PerformanceMetricsEnums[] getAgentMetrics() {
        return VmwareLinuxMultiCpuMetricsEnum.values();
    }

    @Override
    protected Collection<? extends PerformanceMetricsEnums> getAgentDefaults() {
        // Only Total is preselected; Usr, Sys, Wait and Interrupts must be chosen by the user.
        return EnumSet.of(VmwareLinuxMultiCpuMetricsEnum.Total);
    }
}
