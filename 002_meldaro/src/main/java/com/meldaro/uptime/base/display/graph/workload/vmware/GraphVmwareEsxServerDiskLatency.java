/*
 * Configures the ESX server disk latency graph through the descendants base, which calls getLoader
 * once per licensed descendant and sets that descendant's entity id on the result. Each call here
 * must therefore return a new loader rather than a shared one. The single unit label comes from
 * the DeviceLatency metric.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerDiskLatencyMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerDiskLatency extends GraphVmwareEsxServerForDescendants {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareEsxServerDiskLatencyMetricsEnum.DeviceLatency.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Disk Latency";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareEsxServerDiskLatencyLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        return VmwareEsxServerDiskLatencyMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        // The limit of 10 overrides the inherited value and matches the figure the other ESX
        // server graphs here return.
        return 10;
    }
}
