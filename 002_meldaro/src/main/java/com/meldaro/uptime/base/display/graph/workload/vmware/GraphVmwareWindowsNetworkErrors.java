/*
 * Builds the Windows network-errors workload graph from a single series loader and a single unit.
 * getSeriesLoaders returns a list holding one VmwareWindowsNetworkErrorsLoader. That loader is set
 * up by the inherited configureLoader and is then given this graph's container. Metric names are
 * turned into constants of the Windows network-errors enum.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.CustomWorkloadGraph;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareWindowsNetworkErrorsMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareWindowsNetworkErrors extends CustomWorkloadGraph {

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        final List<ReportQuery> loaders = new ArrayList<>();
        loaders.add(getNetworkErrorsLoader());
        return loaders;
    }

    private ReportQuery getNetworkErrorsLoader() {
        final PerformanceCustomGraphingLoader loader = new VmwareWindowsNetworkErrorsLoader();
        // The base-class configuration runs first, and then the loader gets the same container the
        // graph uses, so the two share it.
        configureLoader(loader);
        loader.setContainer(getContainer());
        return loader;
    }

    @Override
    protected List<String> getUnits() {
        // Has one entry, the TotalErrors unit, to match the single series loader.
        final ArrayList<String> units = new ArrayList<>();
        units.add(VmwareWindowsNetworkErrorsMetricsEnum.TotalErrors.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Windows Network Errors";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // Enum valueOf throws IllegalArgumentException for a name with no matching constant, and
        // NullPointerException for null.
        return VmwareWindowsNetworkErrorsMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }
}
