/*
 * Fills in the hooks its parent classes declare. It supplies the network workload loader class,
 * one unit label from the Usage metric, a header, a metric-name lookup over the network workload
 * enum and a fixed limit of 10.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareNetworkWorkloadMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxNetworkWorkload extends GraphVmwareDescendantsByUserInput {

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareNetworkWorkloadMetricsEnum.Usage.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Network Workload";
    }

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareNetworkWorkloadLoader();
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        VmwareNetworkWorkloadMetricsEnum metric;

        // A name with no matching constant, or a null name, makes Enum.valueOf throw.
        metric = Enum.valueOf(VmwareNetworkWorkloadMetricsEnum.class, metricName);

        return metric;
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }

}
