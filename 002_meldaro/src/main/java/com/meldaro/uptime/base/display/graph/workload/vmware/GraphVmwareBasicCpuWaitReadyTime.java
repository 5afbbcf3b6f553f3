package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing the Wait and Ready Time for the CPU workload.
 * 
 */
public class GraphVmwareBasicCpuWaitReadyTime extends BaseWorkloadGraphGenerator {

    /**
     * Retrieve a loader that is appropriate for this specific workload graph.
     * 
     * @return A configured loader that can retrieve the data for this workload graph.
     */
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        // Only one loader is used, so every series on this graph comes from the single wait and
        // ready time query.
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getCpuWaitReadyTimeLoader());
        return loaders;
    }

    /**
     * Retrieve a loader that is appropriate for retrieving CPU wait and ready time data.
     * 
     * @return A configured loader that can retrieve CPU wait and ready time data.
     */
    private ReportQuery getCpuWaitReadyTimeLoader() {
        ReportQuery loader = new VmwareBasicCpuWaitReadyTimeLoader();
        configureLoader(loader);
        return loader;
    }

    /**
     * Only percent is listed, so wait time and ready time both have to be reported as percentages
     * to share the one axis.
     */
    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        units.add("%");
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic Wait & Ready Time";
    }
}
