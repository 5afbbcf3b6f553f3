/*
 * Defines a custom workload graph for disk I/O. It gives the base class one loader, two unit
 * labels, a header, a metric-name lookup and a fixed limit of 10. The loader is created through
 * the overridable getLoader factory, so a subclass can swap the loader class. The
 * configure-then-attach-container steps in getDiskIoLoader stay the same either way.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.CustomWorkloadGraph;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareDiskIoMetricsEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing VMWare Basic Disk I/O.
 * 
 */
public class GraphVmwareBasicDiskIo extends CustomWorkloadGraph {

    /**
     * Returns a new instance on each call. Overriding this is the only hook here for changing the
     * loader class.
     */
    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareBasicDiskIoLoader();
    }

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getDiskIoLoader());
        return loaders;
    }

    private ReportQuery getDiskIoLoader() {
        PerformanceCustomGraphingLoader loader = getLoader();
        configureLoader(loader);

        loader.setContainer(getContainer());

        return loader;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        // Two units are listed, the TotalRWRate unit first and then the TotalRWPerMin unit.
        units.add(VmwareDiskIoMetricsEnum.TotalRWRate.getUnits());
        units.add(VmwareDiskIoMetricsEnum.TotalRWPerMin.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Disk I/O";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        VmwareDiskIoMetricsEnum metric;

        // An unmatched or null name makes Enum.valueOf throw rather than return null.
        metric = Enum.valueOf(VmwareDiskIoMetricsEnum.class, metricName);

        return metric;
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }

}
