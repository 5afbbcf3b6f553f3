/*
 * Draws a single-series VMware agent CPU run queue graph. getSeriesLoaders returns one run queue
 * loader, set up through configureLoader, with a fixed unit label and header.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareAgentCpuRunQueue extends BaseWorkloadGraphGenerator {
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getAgentCpuUsageLoader());
        return loaders;
    }
    
    private ReportQuery getAgentCpuUsageLoader() {
        // Despite the method's name, the loader built here is the run queue loader.
        ReportQuery loader = new VmwareAgentCpuRunQueueLoader();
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
        return "VMware Agent CPU Run Queue";
    }
    
}
