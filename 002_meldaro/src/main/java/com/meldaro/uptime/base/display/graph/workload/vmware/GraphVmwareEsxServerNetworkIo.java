/*
 * Supplies the ESX server network I/O graph to the descendants base: its header, the TotalRate
 * metric's unit as the only label, a new loader per licensed descendant, metric lookup by constant
 * name and a limit of 10.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerNetworkIoMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerNetworkIo extends GraphVmwareEsxServerForDescendants {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareEsxServerNetworkIoMetricsEnum.TotalRate.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Network Io";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareEsxServerNetworkIoLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // An unknown or differently cased name makes valueOf throw IllegalArgumentException rather
        // than return null.
        return VmwareEsxServerNetworkIoMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }
}
