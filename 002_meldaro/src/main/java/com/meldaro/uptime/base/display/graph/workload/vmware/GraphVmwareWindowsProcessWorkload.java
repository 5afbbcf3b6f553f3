/*
 * Reuses the agent process-workload graph for Windows. It returns false from isLinux, resolves
 * metric names against the Windows process-workload enum, and reports two units: CPU, then virtual
 * bytes.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.google.common.collect.ImmutableList;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsProcessWorkloadMetricsEnum;

import java.util.List;

public class GraphVmwareWindowsProcessWorkload extends GraphVmwareAgentProcessWorkload {
    @Override
    protected List<String> getUnits() {
        // The list is immutable, so callers that try to add or remove units get
        // UnsupportedOperationException.
        return ImmutableList.of(VmwareWindowsProcessWorkloadMetricsEnum.Cpu.getUnits(),
                VmwareWindowsProcessWorkloadMetricsEnum.VirtualBytes.getUnits());
    }

    @Override
    protected String getHeader() {
        return "VMware Windows Process Workload";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // Unknown names throw IllegalArgumentException, as enum valueOf does.
        return VmwareWindowsProcessWorkloadMetricsEnum.valueOf(metricName);
    }

    @Override
    protected boolean isLinux() {
        return false;
    }
}
