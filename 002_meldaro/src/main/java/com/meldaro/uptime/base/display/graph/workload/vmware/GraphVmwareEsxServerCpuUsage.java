package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph showing the CPU Usage for the VMware workload.
 * 
 */
public class GraphVmwareEsxServerCpuUsage extends BaseWorkloadGraphGenerator {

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
        // This one loader is a cluster CPU usage loader, not one loader per host.
        ReportQuery loader = new VmwareClusterCpuUsageLoader();
        configureLoader(loader);
        return loader;
    }

    @Override
    protected List<String> getUnits() {
        // The MHz unit comes first and the percent unit second, so the series order has to match.
        ArrayList<String> units = new ArrayList<String>();
        units.add("MHz");
        units.add("%");
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware ESX Server CPU Usage";
    }
}
