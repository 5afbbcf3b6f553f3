/*
 * Extends the basic VMware CPU usage graph with a second series. The inherited CPU usage loader
 * comes first, then an agent CPU usage loader set up through the same configureLoader.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareAgentCpuUsage extends GraphVmwareBasicCpuUsage {
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        // Loaders are listed in this order, inherited usage first and agent usage second.
        loaders.add(getCpuUsageLoader());
        loaders.add(getAgentCpuUsageLoader());
        return loaders;
    }
    
    private ReportQuery getAgentCpuUsageLoader() {
        ReportQuery loader = new VmwareAgentCpuUsageLoader();
        configureLoader(loader);
        return loader;
    }
    
    @Override
    protected String getHeader() {
        return "VMware Agent CPU Usage";
    }
}
