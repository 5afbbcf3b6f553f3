/*
 * Graphs Linux network errors through the custom workload graph base. A single loader is prepared
 * by configureLoader and is also given the graph's container. Metric names map onto the Linux
 * network errors enum, and the one unit is that of TotalErrors. getTopLimit caps the top selection
 * at 10 entries.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.CustomWorkloadGraph;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareLinuxNetworkErrorsMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareLinuxNetworkErrors extends CustomWorkloadGraph {

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<>();

        loaders.add(getNetworkErrorsLoader());

        return loaders;
    }

    private ReportQuery getNetworkErrorsLoader() {
        PerformanceCustomGraphingLoader loader = new VmwareLinuxNetworkErrorsLoader();
        configureLoader(loader);
        // The container is set after configureLoader, in addition to the shared loader settings.
        loader.setContainer(getContainer());

        return loader;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<>();
        units.add(VmwareLinuxNetworkErrorsMetricsEnum.TotalErrors.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Linux Network Errors";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // Throws IllegalArgumentException if metricName is not a constant of this enum.
        return VmwareLinuxNetworkErrorsMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }
}
