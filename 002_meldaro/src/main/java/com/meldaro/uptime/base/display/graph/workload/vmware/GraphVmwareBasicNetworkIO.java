/*
 * Defines a custom workload graph for network I/O. It gives the base class one loader, a single
 * unit label from the TotalRate metric, a header, a metric-name lookup and a fixed limit of 10.
 * The loader comes from the overridable getLoader factory, is configured through the shared
 * base-class step, and then receives the current container.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.CustomWorkloadGraph;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicNetworkIoMetricsEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing VMWare Basic Network IO.
 * 
 */
public class GraphVmwareBasicNetworkIO extends CustomWorkloadGraph {

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getNetworkIoLoader());
        return loaders;
    }

    /**
     * Returns a new loader on each call. A subclass can override this to use another loader class
     * without repeating the configuration steps.
     */
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareBasicNetworkIOLoader();
    }

    private ReportQuery getNetworkIoLoader() {
        PerformanceCustomGraphingLoader loader = getLoader();
        configureLoader(loader);

        loader.setContainer(getContainer());

        return loader;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        // Only one unit is listed, read from the TotalRate constant.
        units.add(VmwareBasicNetworkIoMetricsEnum.TotalRate.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Network I/O";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        VmwareBasicNetworkIoMetricsEnum metric;

        // Enum.valueOf throws for any name that is not an exact constant name, including null.
        metric = Enum.valueOf(VmwareBasicNetworkIoMetricsEnum.class, metricName);

        return metric;
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }

}
