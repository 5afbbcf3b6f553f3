/*
 * Defines a custom workload graph for disk errors. It gives the base class one loader, one unit
 * label taken from the BusResets metric, a header, a fixed limit of 10 and a lookup from metric
 * names to disk-error metric constants. The loader is built new on each call. The shared
 * base-class configureLoader step configures it, and then it receives the current container.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.CustomWorkloadGraph;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskErrorsMetricsEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing VMWare Basic Disk Errors.
 * 
 */
public class GraphVmwareBasicDiskErrors extends CustomWorkloadGraph {

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getDiskErrorsLoader());
        return loaders;
    }

    /**
     * The loader class is fixed here; unlike the sibling graphs there is no getLoader factory to
     * override.
     */
    private ReportQuery getDiskErrorsLoader() {
        PerformanceCustomGraphingLoader loader = new VmwareBasicDiskErrorsLoader();
        configureLoader(loader);

        loader.setContainer(getContainer());

        return loader;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add(VmwareDiskErrorsMetricsEnum.BusResets.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Disk Errors";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        VmwareDiskErrorsMetricsEnum metric;

        // Enum.valueOf needs an exact constant name. An unknown name throws
        // IllegalArgumentException and a null name throws NullPointerException.
        metric = Enum.valueOf(VmwareDiskErrorsMetricsEnum.class, metricName);

        return metric;
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }

}
