/*
 * Plugs network workload into the virtual-center descendants graph that is driven by user input.
 * It returns a new network workload loader on each getLoader call and maps metric names through
 * the network workload enum. It reports the Usage metric's unit and caps the top selection at 20.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareNetworkWorkloadMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareVirtualCenterNetworkWorkload extends GraphVirtualCenterDescendantsByUserInput {
    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<>();
        units.add(VmwareNetworkWorkloadMetricsEnum.Usage.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Virtual Center Network Workload";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareNetworkWorkloadLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // Throws IllegalArgumentException for a name that is not in the network workload enum.
        return VmwareNetworkWorkloadMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 20;
    }
}
