package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing the Memory Swap for the VMware workload.
 * 
 */
public class GraphVmwareBasicMemorySwap extends BaseWorkloadGraphGenerator {

    /**
     * Retrieve a loader that is appropriate for this specific workload graph.
     * 
     * @return A configured loader that can retrieve the data for this workload graph.
     */
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getMemorySwapLoader());
        return loaders;
    }

    /**
     * Retrieve a loader that is appropriate for retrieving memory swap data.
     * 
     * @return A configured loader that can retrieve memory swap data.
     */
    protected ReportQuery getMemorySwapLoader() {
        ReportQuery loader = new VmwareBasicMemorySwapLoader();
        configureLoader(loader);
        return loader;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        // Two units for two scales: swapped amount in MB and swap rate in KBps, in that order.
        units.add("MB");

        units.add("KBps");
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Memory Swap";
    }
}
