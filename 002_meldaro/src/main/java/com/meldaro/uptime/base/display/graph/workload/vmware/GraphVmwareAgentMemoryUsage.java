/*
 * Extends the basic VMware memory usage graph with the agent's used memory. A free-memory query is
 * added after the inherited memory loader and set up through configureLoader. Its free and total
 * series are switched off, so it contributes only used memory.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.queries.FreeMemorySeriesQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareAgentMemoryUsage extends GraphVmwareBasicMemoryUsage {
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getMemoryUsageLoader());
        loaders.add(getAgentMemoryUsageLoader());
        return loaders;
    }

    private ReportQuery getAgentMemoryUsageLoader() {
        FreeMemorySeriesQuery freeMemLoader = new FreeMemorySeriesQuery();
        configureLoader(freeMemLoader);
        // Of the three series this query can produce, only used memory stays on.
        freeMemLoader.setShowUsedMemory(true);
        //we need the query but not these series
        freeMemLoader.setShowFreeMemory(false);
        freeMemLoader.setShowTotal(false);
        return freeMemLoader;
    }
    
    @Override
    protected String getHeader() {
        return "VMware Agent Memory Usage";
    }
}
