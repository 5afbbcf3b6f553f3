/*
 * Supplies the ESX server disk I/O graph to the descendants base: a header, two units taken from
 * the TotalRWRate and TotalRWPerMin metrics, a new VmwareEsxServerDiskIoLoader for each licensed
 * descendant and a limit of 10.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskIoMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerDiskIo extends GraphVmwareEsxServerForDescendants {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareDiskIoMetricsEnum.TotalRWRate.getUnits());
        units.add(VmwareDiskIoMetricsEnum.TotalRWPerMin.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Disk I/O";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareEsxServerDiskIoLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // Metric names resolve through enum valueOf, so a name that matches no constant exactly
        // throws IllegalArgumentException.
        return VmwareDiskIoMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }
}
