/*
 * Extends the basic memory swap graph with a Linux-specific series. The inherited swap loader
 * comes first and a Linux swap loader set up by configureLoader comes second. Only the header is
 * overridden, so the units come from the parent.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareLinuxMemorySwap extends GraphVmwareBasicMemorySwap {
	@Override
	protected List<ReportQuery> getSeriesLoaders() {
		List<ReportQuery> loaders = new ArrayList<>();
		
		loaders.add(getMemorySwapLoader());
		loaders.add(getLinuxMemorySwapLoader());
		
		return loaders;
	}

	private ReportQuery getLinuxMemorySwapLoader() {
		ReportQuery loader = new VmwareLinuxMemorySwapLoader();
	    configureLoader(loader);
		
		return loader;
	}
	
	@Override
	protected String getHeader() {
		return "VMware Linux Memory Swap";
	}
}
