package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing VMware Basic Memory Usage.
 * 
 */
public class GraphVmwareBasicMemoryUsage extends BaseWorkloadGraphGenerator {

    /**
     * Retrieve a loader that is appropriate for this specific workload graph.
     * 
     * @return A configured loader that can retrieve the data for this workload graph.
     */
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getMemoryUsageLoader());
        return loaders;
    }

    /**
     * Retrieve a loader that is appropriate for retrieving memory usage data.
     * 
     * @return A configured loader that can retrieve memory usage data.
     */
    protected ReportQuery getMemoryUsageLoader() {
        ReportQuery loader = new VmwareBasicMemoryUsageLoader();
        configureLoader(loader);
        return loader;
    }

    @Override
    protected List<String> getUnits() {
        // A single MB unit, so every memory usage series has to be loaded in megabytes.
        List<String> units = new ArrayList<String>();
        units.add("MB");
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Memory Usage";
    }

}
