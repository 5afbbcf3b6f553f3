/*
 * Gathers vCenter performance through VirtualCenterPerformanceCollector, passes each sample to an
 * optional stat collector, and wraps it in a vCenter-specific run result. The inherited monitor()
 * calls retrieveMetrics only after a connection check. The inherited getResults() calls the typed
 * getResults here only when a sample exists.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.helper.VirtualCenterPerformanceErdcResult;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.performance.VirtualCenterPerformance;

public class VirtualCenterErdc extends VirtualCenterPerformanceMonitor<VirtualCenterPerformance> {
	private PerfErdcStatCollector statCollector;

	@Override
	protected VirtualCenterPerformance retrieveMetrics(VirtualCenter virtualCenter){
		// A new collector for each run, bound to the vCenter passed in by the base monitor.
		VirtualCenterPerformanceCollector collector = new VirtualCenterPerformanceCollector(virtualCenter);
        VirtualCenterPerformance performance = collector.retrieveMetrics();
		addToAveragingCache(performance);
		return performance;
	}


    private void addToAveragingCache(VirtualCenterPerformance performance) {
        // The stat collector is optional; without one, sampling still succeeds and nothing is
        // cached.
        if(statCollector != null){
            // Uses the inherited virtualCenter field set by setErdcInstance, the same object given
            // to retrieveMetrics.
            statCollector.collectStats(performance, virtualCenter);
        }
    }


    @Override
    public void setPerfErdcStatCollector(PerfErdcStatCollector perfErdcStatCollector) {
        this.statCollector = perfErdcStatCollector;
    }

	@Override
	protected ErdcRunResult getResults(VirtualCenterPerformance collectedPerformance, ErdcTransientState state, String message) {
		VirtualCenterPerformanceErdcResult runResult = new VirtualCenterPerformanceErdcResult(state, message);
		// The run result carries both the vCenter and its sample.
		runResult.setVirtualCenter(virtualCenter);
		runResult.setPerformance(collectedPerformance);
		return runResult;
	}
}
