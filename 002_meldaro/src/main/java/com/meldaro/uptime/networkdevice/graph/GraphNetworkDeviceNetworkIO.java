package com.meldaro.uptime.networkdevice.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.CustomWorkloadGraph;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.NetworkDeviceNetworkIoMetricsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-N workload graph of per-port throughput and usage for a network device.
 */
public class GraphNetworkDeviceNetworkIO extends CustomWorkloadGraph {

    @Override
    protected List<ReportQuery> getSeriesLoaders() {

        List<ReportQuery> loaders = new ArrayList<ReportQuery>();

        loaders.add(getNetworkIoLoader());

        return loaders;
    }

    private ReportQuery getNetworkIoLoader() {
        final PerformanceCustomGraphingLoader loader = new NetworkDeviceNetworkIOLoader();

        configureLoader(loader);

        loader.setContainer(this.getContainer());

        return loader;
    }

    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        // The base configuration runs first so the axis increment below overrides it.
        super.configureGraph(seriesToDisplay);
        // A fine step of 0.01 keeps small megabyte rates from collapsing onto one tick.
        setCustomLeftAxisIncrement(0.01);
    }

    @Override
    protected List<String> getUnits() {
        List<String> units = new ArrayList<String>();

        // Units are listed in the same order as the rate and usage metrics, rate first.
        units.add(NetworkDeviceNetworkIoMetricsEnum.TotalRate.getUnits());
        units.add(NetworkDeviceNetworkIoMetricsEnum.Usage.getUnits());

        return units;
    }

    @Override
    protected String getHeader() {
        return "Network Device Network I/O";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // valueOf throws IllegalArgumentException for names outside this enum.
        return NetworkDeviceNetworkIoMetricsEnum.valueOf(metricName);
    }

    @Override
    protected int getTopLimit() {
        // Limits the graph to the top 10 series.
        return 10;
    }
}
