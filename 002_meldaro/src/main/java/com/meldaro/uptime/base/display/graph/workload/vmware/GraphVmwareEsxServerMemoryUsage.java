/*
 * Builds the ESX server memory usage graph from exactly one series loader, a
 * VmwareEsxServerMemoryUsageLoader set up by the inherited configureLoader, with a fixed "MB" unit
 * label.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareEsxServerMemoryUsage extends BaseWorkloadGraphGenerator {

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getMemoryUsageLoader());
        return loaders;
    }

    /**
     * Returns a new, already configured loader on each call; getSeriesLoaders wraps it in a
     * one-element list.
     */
    protected ReportQuery getMemoryUsageLoader() {
        ReportQuery loader = new VmwareEsxServerMemoryUsageLoader();
        configureLoader(loader);
        return loader;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add("MB");
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server Memory Usage";
    }
}
