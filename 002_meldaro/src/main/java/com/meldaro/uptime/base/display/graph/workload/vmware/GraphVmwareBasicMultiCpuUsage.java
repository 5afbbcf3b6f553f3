/*
 * Defines a custom workload graph over the multi-CPU metric enum. Its single loader comes from the
 * overridable getLoader factory, is configured by the base class and is then given the current
 * container. It also supplies two unit labels, a header, a metric-name lookup, a fixed limit of
 * 10, and it turns area rendering off.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.CustomWorkloadGraph;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicMultiCpuMetricsEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing VMWare Basic Multi CPU Usage.
 * 
 */
public class GraphVmwareBasicMultiCpuUsage extends CustomWorkloadGraph {

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getMultiCpuUsageLoader());
        return loaders;
    }

    /**
     * Calls getLoader instead of a constructor. A subclass override therefore changes the loader
     * class while the configure and container steps stay as they are.
     */
    private ReportQuery getMultiCpuUsageLoader() {
        PerformanceCustomGraphingLoader loader = getLoader();
        configureLoader(loader);

        loader.setContainer(getContainer());

        return loader;
    }

    protected PerformanceCustomGraphingLoader getLoader() {
        return new VmwareBasicMultiCpuUsageLoader();
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        // The Used unit is listed before the UsageMHz unit.
        units.add(VmwareBasicMultiCpuMetricsEnum.Used.getUnits());
        units.add(VmwareBasicMultiCpuMetricsEnum.UsageMHz.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Multi CPU Usage";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        VmwareBasicMultiCpuMetricsEnum metric;

        // Unknown names throw IllegalArgumentException and null throws NullPointerException, so a
        // name must match a constant exactly.
        metric = Enum.valueOf(VmwareBasicMultiCpuMetricsEnum.class, metricName);

        return metric;
    }

    @Override
    protected int getTopLimit() {
        return 10;
    }

    /**
     * Returning false tells the base class not to draw this graph as an area graph. It is the only
     * graph in this package that overrides this choice.
     */
    @Override
    protected boolean isAreaGraph() {
        return false;
    }

}
