package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing the Storage Capacity for the VMware workload.
 * 
 */
public class GraphVmwareBasicStorageCapacity extends BaseWorkloadGraphGenerator {

    /**
     * Retrieve a loader that is appropriate for this specific workload graph.
     * 
     * @return A configured loader that can retrieve the data for this workload graph.
     */
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getStorageCapacityLoader());
        return loaders;
    }

    /**
     * Retrieve a loader that is appropriate for retrieving storage capacity data.
     * 
     * @return A configured loader that can retrieve storage capacity data.
     */
    protected ReportQuery getStorageCapacityLoader() {
        // The loader reports storage capacity for a single VM, and every value it returns is
        // plotted in GB.
        ReportQuery loader = new VmwareStorageCapacityLoaderForVm();
        configureLoader(loader);
        return loader;
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add("GB");
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Storage Capacity";
    }

}
