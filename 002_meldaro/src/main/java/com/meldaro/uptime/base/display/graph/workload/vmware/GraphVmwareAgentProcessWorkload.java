/*
 * Base for VMware agent process workload graphs with a single loader. The loader gets the shared
 * configuration, the container, the raw step 1 selection and the subclass's Linux flag. Top
 * selections are capped at 10.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.CustomWorkloadGraph;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphVmwareAgentProcessWorkload extends CustomWorkloadGraph {
    protected abstract boolean isLinux();
    
    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        loaders.add(getProcessWorkloadLoader());
        return loaders;
    }
    
    private ReportQuery getProcessWorkloadLoader() {
        VmwareAgentProcessWorkloadLoader loader = new VmwareAgentProcessWorkloadLoader();
        configureLoader(loader);
        // The container and the step 1 selection are passed straight through to the loader.
        loader.setContainer(getContainer());
        loader.setStep1Selection(getStep1Input());
        loader.setLinux(isLinux());
        return loader;
    }

    @Override
    protected int getTopLimit() {
        // Top selections show at most 10 entries.
        return 10;
    }
}
