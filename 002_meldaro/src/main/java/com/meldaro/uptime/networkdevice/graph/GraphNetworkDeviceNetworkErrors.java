package com.meldaro.uptime.networkdevice.graph;

import com.meldaro.uptime.base.display.graph.workload.CustomWorkloadGraph;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.NetworkDeviceNetworkErrorsMetricsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-N workload graph of per-port error and discard rates for a network device.
 */
public class GraphNetworkDeviceNetworkErrors extends CustomWorkloadGraph {

    @Override
    protected List<ReportQuery> getSeriesLoaders() {

        List<ReportQuery> loaders = new ArrayList<ReportQuery>();

        // A single loader produces every error and discard series.
        loaders.add(getNetworkIoLoader());

        return loaders;
    }

    private ReportQuery getNetworkIoLoader() {
        final PerformanceCustomGraphingLoader loader = new NetworkDeviceNetworkErrorsLoader();

        // configureLoader must run before the container is set, in the same order the I/O graph
        // uses.
        configureLoader(loader);

        loader.setContainer(this.getContainer());

        return loader;
    }

    @Override
    protected List<String> getUnits() {
        List<String> units = new ArrayList<String>();

        // Only the Errors unit is listed; the other error and discard metrics are assumed to share
        // it.
        units.add(NetworkDeviceNetworkErrorsMetricsEnum.Errors.getUnits());

        return units;
    }

    @Override
    protected String getHeader() {
        return "Network Device Network Errors";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // valueOf throws IllegalArgumentException for names outside this enum.
        return NetworkDeviceNetworkErrorsMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        // Limits the graph to the top 10 series.
        return 10;
    }
}
