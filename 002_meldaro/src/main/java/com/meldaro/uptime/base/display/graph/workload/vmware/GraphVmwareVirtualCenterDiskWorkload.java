/*
 * Plugs disk workload into the virtual-center descendants graph that is driven by user input. The
 * parent obtains its loader from getLoader and resolves metric names through the disk workload
 * enum. The top selection is capped at 20 entries. The single unit is that of the Usage metric.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskWorkloadMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareVirtualCenterDiskWorkload extends GraphVirtualCenterDescendantsByUserInput {
    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareDiskWorkloadLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // Throws IllegalArgumentException for a name that is not in the disk workload enum.
        return VmwareDiskWorkloadMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 20;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<>();
        units.add(VmwareDiskWorkloadMetricsEnum.Usage.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Virtual Center Disk Workload";
    }
}
