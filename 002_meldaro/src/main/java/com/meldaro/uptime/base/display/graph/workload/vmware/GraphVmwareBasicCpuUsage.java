package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Workload graph plotting CPU usage for one VMware virtual machine through a single configured
 * loader.
 */
public class GraphVmwareBasicCpuUsage extends BaseWorkloadGraphGenerator {

    /**
     * Retrieve a loader that is appropriate for this specific workload graph.
     * 
     * @return A configured loader that can retrieve the data for this workload graph.
     */
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getCpuUsageLoader());
        return loaders;
    }

    /**
     * Retrieve a loader that is appropriate for retrieving CPU usage data.
     * 
     * @return A configured loader that can retrieve CPU usage data.
     */
    protected ReportQuery getCpuUsageLoader() {
        ReportQuery loader = new VmwareVirtualMachineCpuUsageLoader();
        configureLoader(loader);
        return loader;
    }

    @Override
    protected List<String> getUnits() {
        // The order matters here: the first unit, MHz, comes before the percentage unit, so anyone
        // reordering these must keep it in step with the loader's series.
        ArrayList<String> units = new ArrayList<String>();
        units.add("MHz");
        units.add("%");
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Basic CPU Usage";
    }
}
