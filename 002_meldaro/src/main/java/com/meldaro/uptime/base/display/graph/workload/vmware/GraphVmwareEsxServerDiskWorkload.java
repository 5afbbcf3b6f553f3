/*
 * Defines the ESX server disk workload graph on the user-input descendants base: its header, the
 * Usage metric's unit as the only label, the loader class and how metric names map to constants.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskWorkloadMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerDiskWorkload extends GraphVmwareDescendantsByUserInput {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareDiskWorkloadMetricsEnum.Usage.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Disk Workload";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        // The loader is VmwareDiskWorkloadLoader, with no ESX server prefix; a new instance is
        // returned on each call.
        return new VmwareDiskWorkloadLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        return VmwareDiskWorkloadMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }
}
