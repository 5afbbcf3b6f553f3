/*
 * Adapts the agent process workload graph to Linux. isLinux returns true, and metric names are
 * resolved through the Linux process workload enum. The units are CPU, then RSS memory size.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.google.common.collect.ImmutableList;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxProcessWorkloadMetricsEnum;

import java.util.List;

public class GraphVmwareLinuxProcessWorkload extends GraphVmwareAgentProcessWorkload {

    @Override
    protected List<String> getUnits() {
        // ImmutableList.of returns an unmodifiable list, so a caller that adds to these units gets
        // UnsupportedOperationException.
        return ImmutableList.of(VmwareLinuxProcessWorkloadMetricsEnum.Cpu.getUnits(), VmwareLinuxProcessWorkloadMetricsEnum.RssMemorySize.getUnits());
    }

    @Override
    protected String getHeader() {
        return "VMware Linux Process Workload";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        return VmwareLinuxProcessWorkloadMetricsEnum.valueOf(metricName);
    }

    @Override
    protected boolean isLinux() {
        return true;
    }
}
