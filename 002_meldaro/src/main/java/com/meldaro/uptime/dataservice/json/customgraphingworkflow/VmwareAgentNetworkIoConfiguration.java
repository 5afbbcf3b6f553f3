/*
 * Describes network I/O graphs according to the step-one choice. GuestNics offers the agent
 * network metrics and selects all three as defaults. Any other choice, such as vNics, offers the
 * basic network metrics with TotalRate as the only default. Object types come from the vNICs and
 * Guest NICs enum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class VmwareAgentNetworkIoConfiguration extends CustomGraphingConfig {

    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        if(step1.equals(VmwareAgentNetworkIoObjectTypeEnum.GuestNics.toString())) {
            return getMetricsAsList(VmwareAgentNetworkIoMetricsEnum.values());
        }
        else {
            return getMetricsAsList(VmwareBasicNetworkIoMetricsEnum.values());
        }
    }

    @Override
    public Collection<? extends PerformanceMetricsEnums> getDefaults(String step1) {
        if(step1.equals(VmwareAgentNetworkIoObjectTypeEnum.GuestNics.toString())) {
            return EnumSet.allOf(VmwareAgentNetworkIoMetricsEnum.class);
        }
        else {
            return EnumSet.of(VmwareBasicNetworkIoMetricsEnum.TotalRate);
        }
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
            return getValuesAsList(VmwareAgentNetworkIoObjectTypeEnum.values());
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        // valueOf takes the constant name, so "vNics" resolves, but the caption "vNICs" throws
        // IllegalArgumentException.
        return VmwareAgentNetworkIoObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }
}
